package com.tx.txalmanac.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.LoginActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app (its Application, screens and presenters) against the local stub server (LocalServer's): a user signs
 * in by SMS code on the login screen, which uploads the reminder kept while signed out; the reminder list fetches
 * it back; an order stays unpaid. Session error codes of the server end the app's session.
 */
@RunWith(RobolectricTestRunner.class)
public class AlmanacApiStubServerTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        UserSession.getInstance().clear();
    }

    @Test
    public void signInUploadsTheReminderItFetchesBackAndOrdersStayUnpaid() throws Exception {
        String mobile = "13800000043";
        // A reminder added while signed out is kept under uid 0.
        AlarmBean alarm = new AlarmBean();
        alarm.setType(4);
        alarm.setTitle("项目评审");
        alarm.setContent("三楼会议室");
        alarm.setAlarmRule("提前15分钟");
        alarm.setIsOpen(1);
        long start = (System.currentTimeMillis() / 60000 + 30 * 24 * 60) * 60000;
        alarm.setCreateTime(start);
        alarm.setRemindTime(start - 15 * 60000);
        LocalDataDao.saveAlarm(alarm);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        String code = smsCode(mobile, () -> login.findViewById(R.id.tv_get_code).performClick());

        // A wrong code keeps the user on the screen, signed out.
        ((EditText) login.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", UserSession.getInstance().getToken());

        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        int uid = UserSession.getInstance().getUser().getUid();
        assertTrue(uid > 0);
        assertEquals(mobile, UserSession.getInstance().getUser().getMobile());
        // The upload's answer replaced the signed-out copy with the server's, under the user.
        assertEquals(0, LocalDataDao.getAlarmsByUid(0).size());
        List<AlarmBean> synced = LocalDataDao.getAlarmsByUid(uid);
        assertEquals(1, synced.size());
        assertTrue(synced.get(0).getServerAlarmId() > 0);

        // The reminder list (no uid 0 reminders left, none read from the server yet) fetches it back.
        Calls list = new Calls();
        AlarmPresenter alarms = new AlarmPresenter();
        alarms.attachView(list.view(AlmanacView.class));
        alarms.loadAlarms(true);
        waitFor(() -> list.has("showAlarms") || list.has("showStatus"));
        @SuppressWarnings("unchecked")
        List<AlarmBean> fetched = (List<AlarmBean>) list.args("showAlarms")[0];
        assertEquals(1, fetched.size());
        AlarmBean back = fetched.get(0);
        assertEquals(synced.get(0).getServerAlarmId(), back.getServerAlarmId());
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
        waitFor(() -> pay.has("onRawPayData") || pay.has("onWxPayInfoLoaded") || pay.has("onWxPayError"));
        assertFalse(pay.has("onWxPayInfoLoaded"));
        String orderSn = new JSONObject((String) pay.args("onRawPayData")[0]).getString("order_sn");
        orders.fetchOrderDetail(orderSn, 7);
        waitFor(() -> pay.has("onOrderDetailLoaded") || pay.has("showError"));
        FFSMOrderInfoDetail detail = (FFSMOrderInfoDetail) pay.args("onOrderDetailLoaded")[0];
        assertEquals(orderSn, detail.getOrder_sn());
        assertEquals(0, detail.getStatus());
    }

    @Test
    public void sessionErrorCodesEndTheSession() throws Exception {
        String mobile = "13800000044";
        Robolectric.buildActivity(MainActivity.class).setup();

        // 20002: the account signed in on another device after this one.
        UserSession.getInstance().saveToken(signIn(mobile), System.currentTimeMillis() / 1000 + 86400 * 7);
        signIn(mobile);
        assertEquals(20002, await(AlmanacApi::fetchAlarms).code);
        waitFor(() -> UserSession.getInstance().getToken().isEmpty());
        assertFalse(UserSession.getInstance().restoreUser());

        // 20000: a token the server does not know.
        UserSession.getInstance().saveToken("0123456789abcdef", System.currentTimeMillis() / 1000 + 86400 * 7);
        assertEquals(20000, await(AlmanacApi::fetchAlarms).code);
        waitFor(() -> UserSession.getInstance().getToken().isEmpty());
        assertFalse(UserSession.getInstance().restoreUser());
    }

    /** Signs in by SMS code as LoginApi's caller does; returns the token. */
    private static String signIn(String mobile) throws Exception {
        String code = smsCode(mobile, () -> LoginApi.sendVerificationCode(32, mobile, new Result()));
        Result login = await(cb -> LoginApi.loginByMobile(32, code, mobile, cb));
        assertNull(login.error);
        return new JSONObject(login.data).getString("token");
    }

    /** The stub server "sends" the SMS code by printing it. */
    private static String smsCode(String mobile, Runnable send) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Pattern pattern = Pattern.compile(mobile + ": 验证码 (\\d{6})");
        try {
            send.run();
            waitFor(() -> pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8)).find());
        } finally {
            System.setOut(stdout);
        }
        Matcher code = pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(code.find());
        return code.group(1);
    }

    /** Runs the main looper (results and background tasks' answers arrive there) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    interface Request {
        void send(ResultCallback<String> callback);
    }

    private static Result await(Request request) throws Exception {
        Result result = new Result();
        request.send(result);
        waitFor(() -> result.done);
        return result;
    }

    private static class Result implements ResultCallback<String> {
        volatile boolean done;
        volatile String data;
        volatile String error;
        volatile int code;

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
            error = errorCode + " " + errorMsg;
            done = true;
        }

        @Override
        public void onSuccess(String result) {
            data = result;
            done = true;
        }
    }

    /** A presenter's view that keeps the last arguments of each call. */
    private static class Calls {
        final Map<String, Object[]> calls = new ConcurrentHashMap<>();

        <T> T view(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
            }));
        }

        boolean has(String name) {
            return calls.containsKey(name);
        }

        Object[] args(String name) {
            assertTrue(name + " not called; calls: " + calls.keySet(), has(name));
            return calls.get(name);
        }
    }
}
