package com.tx.txalmanac.activity;

import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.net.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J16: 我的订单 wants a signed-in user: signed out, it opens the login screen, and once signed in there it opens the
 * order list (PayJobTest follows an order into it).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {

    private static final String MOBILE = "13800000016";

    @Test
    public void ordersOpenOnlyForASignedInUser() throws Exception {
        Account.signedOut();
        MainActivity main = Host.main();
        Host.tab(main, 3);
        Host.tap(main.getWindow().getDecorView(), "我的订单");
        LoginActivity login = Host.next(main);
        ((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_code)).setText(
                Account.smsCode(MOBILE, () -> Host.tap(login.getWindow().getDecorView(), "获取验证码")));
        login.findViewById(R.id.tv_login).performClick();
        Host.waitFor(login::isFinishing);

        Host.tap(main.getWindow().getDecorView(), "我的订单");
        MyCsRecordListActivity orders = Host.next(main);
        assertNotNull(Host.texts(orders.getWindow().getDecorView()), Host.find(orders.getWindow().getDecorView(), "未完成"));
    }
}
