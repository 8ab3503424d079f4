/*
 * Exercises the WebViewFragment's JS bridge in two places: the tab hosted by MainActivity, and the
 * BaseWebActivity that a link in that tab opens. Messages go in through Host.pageSends and replies
 * come back through Host.pageHeard, with Host.waitFor wherever a reply or a started activity comes
 * later. Shares are checked by reading the share helper's private shareConfig through reflection
 * once the share dialog shows. The second test starts signed out and expects a toLogin call
 * without a backUrl to end with the page's callback hearing "1".
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dh.mysharelib.config.BaseShareConfig;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.BaseWebActivity;
import com.tx.txalmanac.activity.LoginActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.net.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * J15: pages in the main screen's web tab and in the web screen it opens call the app through the JS bridge:
 * logged out they hear "0" from isLogin and their login call opens the login screen; their shares (send,
 * invokeShare, setShare) reach the share sheet with the page's title, description, link and image.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeJobTest {

    @Test
    public void pagesAskLoginAndShareThroughTheBridge() throws Exception {
        UserSession.getInstance().clear();
        MainActivity main = Host.main();
        Host.tab(main, 2);
        WebViewFragment tab = Host.fragment(main, WebViewFragment.class);
        Host.waitFor(() -> shadowOf(tab.webView).getLastLoadedUrl() != null);

        assertEquals("0", answer(tab, "{\"handlerName\":\"isLogin\",\"callbackId\":\"cb_1\"}"));
        // toLogin with a backUrl is checked only by the activity it starts, not by a reply.
        Host.pageSends(tab.webView, "{\"handlerName\":\"toLogin\",\"data\":{\"backUrl\":\"https://cs.calendar.example/bazi/\"},\"callbackId\":\"cb_2\"}");
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a link tapped in the tab's page opens the web screen
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, "https://cs.calendar.example/bazi/");
        BaseWebActivity web = Host.next(main);
        WebViewFragment page = Host.fragment(web, WebViewFragment.class);
        Host.waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);

        // A message without a handlerName shares with the keys title, description, url and image,
        // while invokeShare below uses title, desc, link and imgUrl.
        Host.pageSends(page.webView, "{\"data\":{\"title\":\"八字精批\",\"description\":\"看你的八字\",\"url\":\"https://cs.calendar.example/bazi/1\",\"image\":\"https://cs.calendar.example/bazi/1.png\",\"from_title\":\"测算\"}}");
        assertSheet(web, "八字精批", "看你的八字", "https://cs.calendar.example/bazi/1", "https://cs.calendar.example/bazi/1.png");
        Host.pageSends(page.webView, "{\"handlerName\":\"invokeShare\",\"data\":{\"title\":\"紫微斗数\",\"desc\":\"看你的命盘\",\"link\":\"https://cs.calendar.example/ziwei/\",\"imgUrl\":\"https://cs.calendar.example/ziwei.png\"}}");
        assertSheet(web, "紫微斗数", "看你的命盘", "https://cs.calendar.example/ziwei/", "https://cs.calendar.example/ziwei.png");

        // setShare readies what the header's share button shares; the page's icon shows the button
        ShadowDialog.getLatestDialog().dismiss();
        Host.pageSends(page.webView, "{\"handlerName\":\"setShare\",\"data\":{\"title\":\"合婚\",\"desc\":\"看你们的缘分\",\"link\":\"https://cs.calendar.example/hehun/\",\"imgUrl\":\"https://cs.calendar.example/hehun.png\"}}");
        shadowOf(page.webView).getWebViewClient().onLoadResource(page.webView, "https://cs.calendar.example/favicon.ico");
        Host.settle();
        assertTrue(web.findViewById(R.id.iv_right).isShown());
        web.findViewById(R.id.mIvRight).performClick();
        assertSheet(web, "合婚", "看你们的缘分", "https://cs.calendar.example/hehun/", "https://cs.calendar.example/hehun.png");
    }

    @Test
    public void pageAskingLoginWithoutABackUrlHearsTheLogin() throws Exception {
        // Resets to a fresh process state, not just a cleared session as in the first test.
        Account.signedOut();
        MainActivity main = Host.main();
        Host.tab(main, 2);
        WebViewFragment tab = Host.fragment(main, WebViewFragment.class);
        Host.waitFor(() -> shadowOf(tab.webView).getLastLoadedUrl() != null);

        // With an empty backUrl, the test signs in on the login screen and then expects the bridge
        // to answer the saved callbackId cb_3 with "1".
        Host.pageSends(tab.webView, "{\"handlerName\":\"toLogin\",\"data\":{\"backUrl\":\"\"},\"callbackId\":\"cb_3\"}");
        Account.signIn(Host.next(main), "13800000153");
        Host.waitFor(() -> Host.pageHeard(tab.webView) != null);
        assertEquals("cb_3", Host.pageHeard(tab.webView).optString("responseId"));
        assertEquals("1", Host.pageHeard(tab.webView).optString("responseData"));
    }

    /** The share sheet shows and shares this. */
    private static void assertSheet(Activity web, String title, String description, String link, String image) throws Exception {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // shareHelper is a public field, so getField finds it. Its declared type's shareConfig
        // field is opened with setAccessible and then read from the activity's own helper
        // instance.
        Field field = web.getClass().getField("shareHelper").getType().getDeclaredField("shareConfig");
        field.setAccessible(true);
        BaseShareConfig config = (BaseShareConfig) field.get(web.getClass().getField("shareHelper").get(web));
        // Joining all four values into one string makes a failure show every mismatch at once.
        assertEquals(title + " | " + description + " | " + link + " | " + image, config.getShareTitle() + " | "
                + config.getShareSubtitle() + " | " + config.getShareUrl() + " | " + config.getShareImageUrl());
    }

    /** The answer the page's callback gets. */
    private static String answer(WebViewFragment page, String message) throws Exception {
        // Returns the reply's responseData, or an empty string from optString if the reply has
        // none.
        Host.pageSends(page.webView, message);
        Host.waitFor(() -> Host.pageHeard(page.webView) != null);
        return Host.pageHeard(page.webView).optString("responseData");
    }
}
