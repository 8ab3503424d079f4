package com.tx.txalmanac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.tx.txalmanac.net.LocalServer;

/**
 * The host's part of the app's start (README: Start): Robolectric plays Android. It creates the manifest's
 * Application, starts the launcher activity of the manifest's intent filter, answers as a user would (grants the
 * permissions asked for, accepts a consent dialog), follows each screen the app starts, prints the screen it
 * reached with its texts and saves a PNG of it (-Dstart.png=FILE, default target/start-screen.png). The app's
 * servers are their local replacement (stubs/server) on 127.0.0.1 unless -Dapi.base.url names others.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The screen the start goes to. */
    private static final String MAIN = "com.tx.txalmanac.activity.MainActivity";

    @Test
    public void start() throws Exception {
        // the app's servers: -Dapi.base.url=..., else the local replacement (stubs/server) on 127.0.0.1
        LocalServer.get();
        System.out.println("servers: " + System.getProperty("api.base.url"));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        for (int step = 0; step < 12 && !MAIN.equals(activity.getClass().getName()); step++) {
            settle();
            answerDialog();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
            } else if (!swipeOn(activity.getWindow().getDecorView())) {
                tapButton(activity.getWindow().getDecorView());
            }
        }
        settle();
        answerDialog();
        settle();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("texts: " + Host.texts(activity.getWindow().getDecorView()));
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        save(activity.getWindow().getDecorView(), png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) {
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        System.out.println("starting: " + name);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets posted work, delays and background results run, as time passes on a device. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    /** A user swipes a paged screen (a guide) on to its next page; false when there is none. */
    private static boolean swipeOn(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            ViewPager pager = (ViewPager) view;
            if (pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                System.out.println("user swipes to page " + (pager.getCurrentItem() + 1));
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (swipeOn(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** At the end of a guide, a user taps the button shown on it. */
    private static boolean tapButton(View view) {
        if (view instanceof TextView && view.isShown() && view.isClickable() && ((TextView) view).getText().length() > 0) {
            System.out.println("user taps: " + ((TextView) view).getText());
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tapButton(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A user reading a consent or permission dialog agrees to it. */
    private static void answerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return;
        }
        View root = dialog.getWindow().getDecorView();
        System.out.println("dialog: " + Host.texts(root));
        View agree = Host.find(root, "同意");
        if (agree == null) {
            agree = Host.find(root, "确定");
        }
        if (agree != null) {
            System.out.println("user taps: " + ((TextView) agree).getText());
            agree.performClick();
        }
    }

    private static void save(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
