package com.tx.txalmanac.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J22: txhl:// links open their screens: a link tapped elsewhere starts MainActivity with it, and a link the user
 * copied is taken from the clipboard when the app comes back to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksJobTest {

    @Test
    public void tappedLinkOpensThePageItCarries() throws Exception {
        MainActivity main = Host.main();
        // Android finds the screen for the link by the manifest's intent filter
        main.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("txhl://public/go/?url=https%3A%2F%2Fh5.calendar.example%2Fbazi%2Findex.html")));
        // The VIEW intent starts a second MainActivity, and that one starts the page, so two
        // Host.next hops are needed.
        MainActivity linked = Host.next(main);
        Activity page = Host.next(linked);
        String loaded = shadowOf(Host.view(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The url parameter arrives percent-decoded, and the app adds its own query: app_id=32 and
        // a version follow the ? when the carried page has no query.
        assertTrue(loaded, loaded.startsWith("https://h5.calendar.example/bazi/index.html?app_id=32&version="));
    }

    @Test
    public void tappedLinkKeepsTheQueryOfThePageItCarries() throws Exception {
        MainActivity main = Host.main();
        main.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("txhl://public/go/?url=https%3A%2F%2Fh5.calendar.example%2Fbazi%2Findex.html%3Fname%3Dli%26sex%3D1")));
        MainActivity linked = Host.next(main);
        Activity page = Host.next(linked);
        String loaded = shadowOf(Host.view(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // When the carried page has a query, name=li&sex=1 stays first, and the app's own
        // parameters follow after an &.
        assertTrue(loaded, loaded.startsWith("https://h5.calendar.example/bazi/index.html?name=li&sex=1&"));
    }

    @Test
    public void linkCopiedWhileAwayOpensItsScreenOnReturn() throws Exception {
        MainActivity main = Host.main();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        leave(main);
        // The clip is set while the activity is stopped, so only the return can pick it up.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "txhl://user/remind/"));
        comeBack(main);
        assertEquals(RemindMainListActivity.class, Host.next(main).getClass());
        // taken: the next return does not open it again
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void copiedTextThatIsNoAppLinkStaysAndOpensNothing() throws Exception {
        MainActivity main = Host.main();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        leave(main);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://h5.calendar.example/bazi/index.html"));
        comeBack(main);
        // Text that is not a txhl link starts no activity and stays on the clipboard unchanged.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("https://h5.calendar.example/bazi/index.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The user goes to another app (the home screen). */
    private static void leave(Activity activity) {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Pause, then stop, in the order Android uses when the app goes to the background.
        device.callActivityOnPause(activity);
        device.callActivityOnStop(activity);
    }

    /** The user comes back to the app. */
    private static void comeBack(Activity activity) throws Exception {
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Restart, start and resume follow the platform's order for a stopped activity coming
        // back, and settle runs before the tests check.
        device.callActivityOnRestart(activity);
        device.callActivityOnStart(activity);
        device.callActivityOnResume(activity);
        Host.settle();
    }
}
