/*
 * Follows a paid reading from a web page to the order list. A signed-in user opens the third tab
 * (index 2), a link is pushed through its WebViewClient to open WebActivity, and a launchPay
 * message is injected into that page's bridge. The pay dialog is checked, confirmed until 支付失败
 * shows, and closed. heard() keeps only the bridge reply to callback id cb_pay. 我的订单 must then
 * list the order as 未支付 under 未完成, not under 已完成, and open a page whose URL contains /order/.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.net.Account;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J16: a signed-in user's web page asks the app to pay for a reading; the pay dialog shows its title and price, the
 * confirmed order is stored unpaid for the user (under 未完成 in 我的订单, opening its page), and the page never hears
 * success.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    @Test
    public void pagePaysThroughThePayDialogAndTheOrderStaysUnpaid() throws Exception {
        Account.signedOut();
        // Each test in these files signs in with its own phone number.
        Account.signIn("13800000160");
        MainActivity main = Host.main();
        Host.tab(main, 2);
        WebViewFragment tab = Host.fragment(main, WebViewFragment.class);
        // The tab must first have loaded a URL, so its WebView client is in place before it is
        // called.
        Host.waitFor(() -> shadowOf(tab.webView).getLastLoadedUrl() != null);
        // Calling shouldOverrideUrlLoading directly stands for the page navigating to this link,
        // which starts WebActivity.
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, "https://cs.calendar.example/bazi/");
        WebActivity web = Host.next(main);
        WebViewFragment page = (WebViewFragment) web.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        Host.waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);

        // The message has a handlerName, a data object and a callbackId. price 9.9 is what the
        // dialog must show as ￥9.9, and money 19.9 is never asserted.
        Host.pageSends(page.webView, "{\"handlerName\":\"launchPay\",\"data\":{\"business\":\"1\",\"relation\":\"161\",\"price\":\"9.9\","
                + "\"money\":\"19.9\",\"order_title\":\"八字精批\"},\"callbackId\":\"cb_pay\"}");
        Host.waitFor(() -> Host.dialog("确认支付") != null);
        Dialog pay = Host.dialog("确认支付");
        View sheet = pay.getWindow().getDecorView();
        assertNotNull(Host.texts(sheet), Host.find(sheet, "八字精批"));
        assertNotNull(Host.find(sheet, "￥9.9"));
        Host.tap(sheet, "微信支付");
        Host.tap(sheet, "确认支付");
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment sends nothing back on cb_pay; only closing the sheet answers, with
        // "cancel".
        assertNull(heard(page));
        sheet.findViewById(R.id.iv_close).performClick();
        assertEquals("cancel", heard(page));

        Host.tab(main, 3);
        Host.tap(main.getWindow().getDecorView(), "我的订单");
        MyCsRecordListActivity orders = Host.next(main);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; position 0
        // is 未完成 and 1 is 已完成.
        View unfinished = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
        assertNotNull(Host.texts(unfinished), Host.find(unfinished, "八字精批"));
        assertNotNull(Host.find(unfinished, "未支付"));
        Host.tap(orders.getWindow().getDecorView(), "已完成");
        View finished = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView();
        assertNull(Host.texts(finished), Host.find(finished, "八字精批"));
        // The test switches back to 未完成 so that its list is the shown page when the order is
        // tapped.
        Host.tap(orders.getWindow().getDecorView(), "未完成");
        Host.tap(unfinished, "八字精批");
        WebActivity orderPage = Host.next(orders);
        WebViewFragment detail = (WebViewFragment) orderPage.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        Host.waitFor(() -> shadowOf(detail.webView).getLastLoadedUrl() != null);
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/order/"));
    }

    /** The answer the page's pay callback heard last, or null. */
    private static String heard(WebViewFragment page) throws Exception {
        // Settling first lets queued bridge calls run before the last message is read.
        Host.settle();
        JSONObject message = Host.pageHeard(page.webView);
        // Example: {"responseId":"cb_pay","responseData":"cancel"} gives "cancel". A reply to any
        // other callback, or no reply, gives null.
        return message != null && "cb_pay".equals(message.optString("responseId")) ? message.optString("responseData") : null;
    }
}
