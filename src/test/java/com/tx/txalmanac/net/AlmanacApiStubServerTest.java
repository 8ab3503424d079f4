/*
 * Drives the app's presenters and session against the local stub server and checks what comes
 * back. setUp starts the server once per JVM and clears the session, so each test begins signed
 * out. The Calls helper acts as a presenter's view: a dynamic proxy records the last arguments of
 * each view method. Tests poll it through Host.waitFor until one of the expected callbacks
 * appears, then read that callback's arguments. The session tests check that answers 20002 and
 * 20000 empty the stored token, and that a broadcast sent from another package's context leaves
 * the session in place.
 */
package com.tx.txalmanac.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.presenter.AlarmPresenter;
import com.tx.txalmanac.presenter.AlmanacView;
import com.tx.txalmanac.presenter.OrderPayPresenter2;
import com.tx.txalmanac.presenter.OrderPayView;
import com.tx.txalmanac.utils.LocalDataDao;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app (its Application, screens and presenters) against the local stub server (LocalServer's): the reminder
 * list of a signed-in user uploads the reminder kept while signed out and fetches it back; an order stays unpaid.
 * Session error codes of the server end the app's session; another app's session-expire broadcast does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacApiStubServerTest {

    @Before
    public void setUp() throws Exception {
        // Only the first call starts the server; later calls return at once, so calling it before
        // every test costs nothing.
        LocalServer.get();
        // Clearing first means the reminder saved below is stored signed out, under uid 0, which
        // the check that no uid 0 rows remain relies on.
        UserSession.getInstance().clear();
    }

    @Test
    public void theReminderListUploadsTheSignedOutReminderAndFetchesItBackAndOrdersStayUnpaid() throws Exception {
        // A reminder added while signed out is kept under uid 0.
        AlarmBean alarm = new AlarmBean();
        alarm.setType(4);
        alarm.setTitle("项目评审");
        alarm.setContent("三楼会议室");
        alarm.setAlarmRule("提前15分钟");
        alarm.setIsOpen(1);
        // Whole minutes since the epoch plus 30 days (43200 minutes), converted back to
        // milliseconds. For example, now = 125000 ms gives 2 minutes, and (2 + 43200) * 60000 ms.
        // The result is a future time with no seconds or milliseconds, and it is compared back
        // exactly after the round trip.
        long start = (System.currentTimeMillis() / 60000 + 30 * 24 * 60) * 60000;
        alarm.setCreateTime(start);
        // Fifteen minutes (900000 ms) before the start, matching the rule text; it must come back
        // unchanged from the server.
        alarm.setRemindTime(start - 15 * 60000);
        LocalDataDao.saveAlarm(alarm);
        Account.signIn("13800000043");

        // The reminder list of a signed-in user uploads it and fetches the account's list back.
        Calls list = new Calls();
        AlarmPresenter alarms = new AlarmPresenter();
        alarms.attachView(list.view(AlmanacView.class));
        alarms.loadAlarms(true);
        // Waiting for either callback lets a failure end the wait too. If only showStatus came,
        // the args call below fails and lists the recorded call names.
        Host.waitFor(() -> list.has("showAlarms") || list.has("showStatus"));
        @SuppressWarnings("unchecked")
        List<AlarmBean> fetched = (List<AlarmBean>) list.args("showAlarms")[0];
        assertEquals(1, fetched.size());
        AlarmBean back = fetched.get(0);
        // A positive server id shows the reminder went through the server. The empty uid 0 list on
        // the next line shows the signed-out copy moved to the account.
        assertTrue(back.getServerAlarmId() > 0);
        assertEquals(0, LocalDataDao.getAlarmsByUid(0).size());
        assertEquals("项目评审", back.getTitle());
        assertEquals("三楼会议室", back.getContent());
        assertEquals("提前15分钟", back.getAlarmRule());
        assertEquals(start, back.getCreateTime());
        assertEquals(start - 15 * 60000, back.getRemindTime());

        // An order gets no payment data, and its detail stays unpaid (status 0).
        Calls pay = new Calls();
        OrderPayPresenter2 orders = new OrderPayPresenter2();
        orders.attachView(pay.view(OrderPayView.class));
        orders.submitOrder("八字精批", "wxpay", 3, "12", 39.9f, 19.9f, "https://www.pay-return.example/", "sign", "");
        // Any of the three outcomes ends the wait. The assertFalse then rules out
        // onWxPayInfoLoaded, and args("onRawPayData") fails with the recorded names if raw data
        // never came.
        Host.waitFor(() -> pay.has("onRawPayData") || pay.has("onWxPayInfoLoaded") || pay.has("onWxPayError"));
        assertFalse(pay.has("onWxPayInfoLoaded"));
        // The raw pay data is a JSON string; its order_sn names the order whose detail is fetched
        // next and compared below.
        String orderSn = new JSONObject((String) pay.args("onRawPayData")[0]).getString("order_sn");
        orders.fetchOrderDetail(orderSn, 7);
        Host.waitFor(() -> pay.has("onOrderDetailLoaded") || pay.has("showError"));
        FFSMOrderInfoDetail detail = (FFSMOrderInfoDetail) pay.args("onOrderDetailLoaded")[0];
        assertEquals(orderSn, detail.getOrder_sn());
        assertEquals(0, detail.getStatus());
    }

    @Test
    public void sessionErrorCodesEndTheSession() throws Exception {
        String mobile = "13800000044";
        Robolectric.buildActivity(MainActivity.class).setup();

        // 20002: the account signed in on another device after this one.
        Account.signIn(mobile);
        // Keeps the first sign-in's token. The second sign-in gives the account a newer one. The
        // old token is then put back with an expiry in seconds (now/1000 + 604800, seven days on),
        // so the request sends a token older than the account's latest.
        String token = UserSession.getInstance().getToken();
        Account.signIn(mobile);
        UserSession.getInstance().saveToken(token, System.currentTimeMillis() / 1000 + 86400 * 7);
        assertEquals(20002, Account.answer(AlmanacApi::fetchAlarms).code);
        // The session ends asynchronously, so the test waits for the token to empty. restoreUser
        // returning false then shows no user is left stored.
        Host.waitFor(() -> UserSession.getInstance().getToken().isEmpty());
        assertFalse(UserSession.getInstance().restoreUser());

        // 20000: a token the server does not know.
        UserSession.getInstance().saveToken("0123456789abcdef", System.currentTimeMillis() / 1000 + 86400 * 7);
        assertEquals(20000, Account.answer(AlmanacApi::fetchAlarms).code);
        Host.waitFor(() -> UserSession.getInstance().getToken().isEmpty());
        assertFalse(UserSession.getInstance().restoreUser());
    }

    @Test
    public void anotherAppsSessionExpireBroadcastLeavesTheSession() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Account.signIn("13800000045");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo otherApp = new PackageInfo();
        // Installing the package in Robolectric's package manager lets createPackageContext return
        // a context for it, so the broadcast is sent as that package.
        otherApp.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(otherApp);
        app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent("com.tx.txalmanac.session_expire"));
        // Lets a delivered broadcast run before the check; restoreUser returning true means the
        // session survived it.
        Host.settle();
        assertTrue(UserSession.getInstance().restoreUser());
    }

    /** A presenter's view that keeps the last arguments of each call. */
    private static class Calls {
        /**
         * A concurrent map, since the view's calls and the test's polling through has may run on
         * different threads. Only the last arguments per method name are kept, so overloads share
         * one entry.
         */
        final Map<String, Object[]> calls = new ConcurrentHashMap<>();

        <T> T view(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                // Object methods such as equals, hashCode and toString go to this Calls instance,
                // so the proxy acts as an ordinary object. Every view method returns null, so a
                // view method with a primitive return type would throw on unboxing.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // A call with no arguments stores an empty array rather than null, so callers can
                // index it safely.
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
            }));
        }

        boolean has(String name) {
            return calls.containsKey(name);
        }

        Object[] args(String name) {
            // The failure message lists every recorded call name, so an unexpected callback shows
            // up directly.
            assertTrue(name + " not called; calls: " + calls.keySet(), has(name));
            return calls.get(name);
        }
    }
}
