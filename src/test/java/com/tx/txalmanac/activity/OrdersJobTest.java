package com.tx.txalmanac.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.net.AlmanacApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J16: an order the signed-in user submits waits, unpaid, under 未完成 in 我的订单 and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {

    private static final String MOBILE = "13800000016";

    @Test
    public void submittedOrderShowsUnderUnfinishedAndOpensItsPage() throws Exception {
        MainActivity main = Host.main();
        Host.tab(main, 3);
        Host.tap(main.getWindow().getDecorView(), "我的订单");
        LoginActivity login = Host.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_code)).setText(smsCode(login.getWindow().getDecorView()));
        login.findViewById(R.id.tv_login).performClick();
        Host.waitFor(login::isFinishing);

        // what the pay dialog submits for a reading the user buys
        String[] submitted = new String[1];
        AlmanacApi.submitOrder("八字精批", "wxpay", 1, "101", 19.9f, 9.9f, "https://www.pay-return.example/", "",
                new ResultCallback<String>() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        submitted[0] = errorMsg;
                    }

                    @Override
                    public void onSuccess(String result) {
                        submitted[0] = result;
                    }
                });
        Host.waitFor(() -> submitted[0] != null);

        Host.tap(main.getWindow().getDecorView(), "我的订单");
        MyCsRecordListActivity orders = Host.next(main);
        View unfinished = page(orders, 0);
        assertNotNull(Host.texts(unfinished), Host.find(unfinished, "八字精批"));
        assertNotNull(Host.find(unfinished, "未支付"));
        Host.tap(orders.getWindow().getDecorView(), "已完成");
        View finished = page(orders, 1);
        assertNull(Host.texts(finished), Host.find(finished, "八字精批"));

        Host.tap(orders.getWindow().getDecorView(), "未完成");
        Host.tap(unfinished, "八字精批");
        WebActivity web = Host.next(orders);
        WebViewFragment page = (WebViewFragment) web.getSupportFragmentManager().findFragmentById(R.id.container_layout);
        Host.waitFor(() -> shadowOf(page.getWebView()).getLastLoadedUrl() != null);
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(new JSONObject(submitted[0]).getString("order_url")));
    }

    private static View page(MyCsRecordListActivity screen, int index) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
    }

    /** The user asks for the SMS code, which the local server "sends" by printing it. */
    private static String smsCode(View screen) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Pattern pattern = Pattern.compile(MOBILE + ": 验证码 (\\d{6})");
        try {
            Host.tap(screen, "获取验证码");
            Host.waitFor(() -> pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8)).find());
        } finally {
            System.setOut(stdout);
        }
        Matcher code = pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        code.find();
        return code.group(1);
    }
}
