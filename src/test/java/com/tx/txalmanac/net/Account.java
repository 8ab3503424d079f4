package com.tx.txalmanac.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.LoginActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A user's account on the local server: a session signed in the way the login screen leaves it, and what the
 * server prints (the SMS codes it "sends", the feedback it gets).
 */
public final class Account {

    private Account() {
    }

    /** The app as a new process finds it (Host.newProcess), with no one signed in. */
    public static void signedOut() throws Exception {
        Host.newProcess();
        UserSession.getInstance().clear();
    }

    public interface Step {
        void run() throws Exception;
    }

    /** The code the local server prints for the mobile while send runs. */
    public static String smsCode(String mobile, Step send) throws Exception {
        return printed(mobile + ": 验证码 (\\d{6})", send);
    }

    /** The first group of what the local server prints, matching the pattern, while the step runs. */
    public static String printed(String regex, Step step) throws Exception {
        LocalServer.get();
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Pattern pattern = Pattern.compile(regex);
        try {
            step.run();
            Host.waitFor(() -> pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8)).find());
        } finally {
            System.setOut(stdout);
        }
        Matcher match = pattern.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(match.find());
        return match.group(1);
    }

    /** Signs the mobile in by SMS code through LoginApi and keeps token and user in UserSession; the user. */
    public static UserData signIn(String mobile) throws Exception {
        String code = smsCode(mobile, () -> LoginApi.sendVerificationCode(32, mobile, new Answer()));
        Answer login = answer(callback -> LoginApi.loginByMobile(32, code, mobile, callback));
        assertNull(login.error);
        JSONObject token = new JSONObject(login.data);
        UserSession.getInstance().saveToken(token.getString("token"), token.getLong("expires_in"));
        Answer info = answer(callback -> LoginApi.getUserInfo(32, callback));
        assertNull(info.error);
        UserData user = new Gson().fromJson(info.data, UserData.class);
        user.setToken(UserSession.getInstance().getToken());
        user.setExpires_in(UserSession.getInstance().getExpiresIn());
        UserSession.getInstance().saveUser(user);
        return user;
    }

    /** The user signs the mobile in on the login screen with the code the server sends it. */
    public static void signIn(LoginActivity login, String mobile) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        String code = smsCode(mobile, () -> Host.tap(login.getWindow().getDecorView(), "获取验证码"));
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
        Host.waitFor(login::isFinishing);
    }

    public interface Request {
        void send(ResultCallback<String> callback);
    }

    /** The server's answer to the request, once it has come. */
    public static Answer answer(Request request) throws Exception {
        Answer answer = new Answer();
        request.send(answer);
        Host.waitFor(() -> answer.done);
        return answer;
    }

    /** The server's answer to one request. */
    public static class Answer implements ResultCallback<String> {
        public volatile boolean done;
        public volatile String data;
        public volatile String error;
        public volatile int code;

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
