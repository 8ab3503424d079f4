package com.tx.txalmanac.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.SpUtils;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's own ApiClient and LoginApi against the local stub server (LocalServer's): an SMS-code
 * login, a token renewal, then a reminder uploaded the way AlmanacApi.uploadAlarms sends it and
 * fetched back. A plain Application is enough here: no app start-up runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerTest {

    private static final String MOBILE = "13800000042";

    @Before
    public void setUp() throws Exception {
        LocalServer.get();
        LitePal.initialize(RuntimeEnvironment.getApplication());
        SpUtils.init(RuntimeEnvironment.getApplication());
        UserSession.getInstance().clear();
    }

    @Test
    public void loginThenReminderRoundTrip() throws Exception {
        // The stub "sends" the SMS code by printing it.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Result sent;
        try {
            sent = await(new Result(), cb -> LoginApi.sendVerificationCode(32, MOBILE, cb));
        } finally {
            System.setOut(stdout);
        }
        assertNull(sent.error);
        Matcher code = Pattern.compile(MOBILE + ": 验证码 (\\d{6})").matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(code.find());

        assertEquals("true", await(new Result(), cb -> LoginApi.checkVerificationCode(32, MOBILE, code.group(1), cb)).data);
        assertEquals("-3", String.valueOf(await(new Result(), cb -> LoginApi.loginByMobile(32, "000000", MOBILE, cb)).code));

        Result login = await(new Result(), cb -> LoginApi.loginByMobile(32, code.group(1), MOBILE, cb));
        assertNull(login.error);
        JSONObject token = new JSONObject(login.data);
        long now = System.currentTimeMillis() / 1000;
        // expires_in is absolute, in seconds, as ApiClient.renewToken compares it
        assertTrue(token.getLong("expires_in") > now + 86400);
        UserSession.getInstance().saveToken(token.getString("token"), token.getLong("expires_in"));

        // Two days after the last renewal, ApiClient renews the token before the request.
        SpUtils.getInstance().putLong("last_newal", now - 3 * 86400);
        Result info = await(new Result(), cb -> LoginApi.getUserInfo(32, cb));
        assertNull(info.error);
        assertTrue(!token.getString("token").equals(SpUtils.getInstance().getString("access_token")));
        assertTrue(SpUtils.getInstance().getLong("expires_in") >= token.getLong("expires_in"));
        JSONObject user = new JSONObject(info.data);
        assertEquals(MOBILE, user.getString("mobile"));
        int uid = user.getInt("uid");

        // One reminder as AlmanacApi.uploadAlarms sends it: the server alarm object of AlarmParser.
        JSONObject alarm = new JSONObject()
                .put("id", 0).put("stype", 1).put("uid", 0).put("title", "项目评审")
                .put("content", new JSONObject().put("stype", new JSONObject().put("msg", "三楼会议室").put("option", new JSONArray())))
                .put("bgfilepath", "").put("alarmrule", "0,900").put("repeat", 3).put("custom_repeat_days", "1,3")
                .put("remark", "带电脑").put("ringpath", "").put("uselunar", 0).put("delay_time", 0).put("status", 1)
                .put("start_time", now + 3600).put("remind_time", now + 3600).put("create_time", now);
        Map<String, Object> upload = new HashMap<>();
        upload.put("app_id", "32");
        upload.put("data", new JSONArray().put(alarm).toString());
        Result synced = await(new Result(), cb -> ApiClient.getInstance().postFormPlain(
                "v1/app.remind/sync.html?is_need_access_token=1&app_id=32", upload, cb));
        assertNull(synced.error);
        int serverId = new JSONArray(synced.data).getJSONObject(0).getInt("id");
        assertTrue(serverId > 0);

        Map<String, Object> query = new HashMap<>();
        query.put("app_id", "32");
        Result fetched = await(new Result(), cb -> ApiClient.getInstance().getPlain(
                "v1/app.remind/getlist.html?is_need_access_token=1", query, cb));
        assertNull(fetched.error);
        JSONArray list = new JSONArray(fetched.data);
        assertEquals(1, list.length());
        JSONObject back = list.getJSONObject(0);
        assertEquals(serverId, back.getInt("id"));
        assertEquals(uid, back.getInt("uid"));
        assertEquals("项目评审", back.getString("title"));
        assertEquals("三楼会议室", back.getJSONObject("content").getJSONObject("stype").getString("msg"));
        assertEquals("0,900", back.getString("alarmrule"));
        assertEquals(3, back.getInt("repeat"));
        assertEquals("1,3", back.getString("custom_repeat_days"));
        assertEquals(now + 3600, back.getLong("remind_time"));
    }

    interface Request {
        void send(ResultCallback<String> callback);
    }

    /**
     * Results arrive on the main looper, which the test drives by hand.
     */
    private static Result await(Result result, Request request) throws InterruptedException {
        request.send(result);
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the stub server", result.done);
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
}
