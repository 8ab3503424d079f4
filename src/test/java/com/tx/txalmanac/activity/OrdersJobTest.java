package com.tx.txalmanac.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.widget.TextView;

import com.tx.txalmanac.Host;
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

    @Test
    public void ordersOpenOnlyForASignedInUser() throws Exception {
        Account.signedOut();
        MainActivity main = Host.main();
        Host.tab(main, 3);
        Host.tap(main.getWindow().getDecorView(), "我的订单");
        Account.signIn(Host.next(main), "13800000016");

        Host.tap(main.getWindow().getDecorView(), "我的订单");
        MyCsRecordListActivity orders = Host.next(main);
        assertNotNull(Host.texts(orders.getWindow().getDecorView()), Host.find(orders.getWindow().getDecorView(), "未完成"));
        // its title is not the tab row's white (alpha aside)
        assertNotEquals(Color.WHITE, ((TextView) Host.find(orders.getWindow().getDecorView(), "未完成")).getCurrentTextColor() | Color.BLACK);
    }
}
