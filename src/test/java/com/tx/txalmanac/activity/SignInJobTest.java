/*
 * Drives sign-in and sign-out through the real screens under Robolectric, checking both the
 * on-screen text and what UserSession holds afterwards. setUp signs the account out before each
 * test, so every test starts with nobody signed in. The first test signs in from the 我的 tab and
 * signs out from the profile screen. The second walks the login screen's input checks, and the
 * third posts a wrong code on the bind screen. Steps that wait on a request are followed by
 * Host.settle or a Host.waitFor condition before any assertion reads the result.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.net.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J17: the user signs in by SMS code from the 我的 tab and signs out on the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Before
    public void setUp() throws Exception {
        // Starts each test signed out; the first test needs this because it begins by tapping the
        // 登录/注册 entry.
        Account.signedOut();
    }

    @Test
    public void smsCodeSignsInFromTheMyTabAndSigningOutEndsIt() throws Exception {
        String mobile = "13800000171";
        MainActivity main = Host.main();
        // Index 3 is the 我的 tab where sign-in starts.
        Host.tab(main, 3);
        View my = main.getWindow().getDecorView();
        Host.tap(my, "登录/注册");
        // Account.signIn finishes the login on the screen that the 登录/注册 tap started, which
        // Host.next returns.
        Account.signIn(Host.next(main), mobile);
        Host.settle();
        assertEquals(mobile, UserSession.getInstance().getUser().getMobile());
        // The tab must show the mobile masked, keeping the first three and last four digits, so
        // 13800000171 becomes 138****0171. Host.texts supplies the failure message.
        assertNotNull(Host.texts(my), Host.find(my, "138****0171"));

        Host.tap(my, "138****0171");
        ModifyUserInfoActivity profile = Host.next(main);
        Host.tap(profile.getWindow().getDecorView(), "退出登录");
        // Sign-out goes through a confirmation dialog, and only its 确定 ends the session.
        Host.tap(Host.dialog("确定退出登录？").getWindow().getDecorView(), "确定");
        // Waits until the profile screen is finishing, so the sign-out has been handled before the
        // tab is read.
        Host.waitFor(profile::isFinishing);
        Host.settle();
        assertNotNull(Host.texts(my), Host.find(my, "登录/注册"));
        // Both the stored user and the token must be gone: restoreUser finds no user, and getToken
        // returns an empty string.
        assertFalse(UserSession.getInstance().restoreUser());
        assertEquals("", UserSession.getInstance().getToken());
    }

    @Test
    public void theLoginScreenWantsAMobileOfElevenDigitsAndTheCodeSentToIt() throws Exception {
        // The login screen is built on its own, without MainActivity, so only its own checks run.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        View getCode = login.findViewById(R.id.tv_get_code);
        View signIn = login.findViewById(R.id.tv_login);
        getCode.performClick();
        Host.settle();
        // The inputs are rejected in order: no mobile at all, then ten digits (1380000017, one
        // short of eleven), then a valid mobile with no code.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380000017");
        getCode.performClick();
        Host.settle();
        assertEquals("手机格式有误", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000172");
        signIn.performClick();
        Host.settle();
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        // A code the server did not send for this mobile.
        ((EditText) login.findViewById(R.id.et_code)).setText("000000");
        // A rejected code keeps the screen open and stores no token. The toast comes only after
        // the request answers, so the test waits for that text.
        signIn.performClick();
        Host.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", UserSession.getInstance().getToken());
    }

    @Test
    public void aWrongCodeOnTheBindScreenEndsTheWaitWithTheServersWord() throws Exception {
        String mobile = "13800000173";
        // Signs in with the mobile first, then clears UserSession, so the bind screen starts with
        // nobody signed in.
        Account.signIn(mobile);
        UserSession.getInstance().clear();
        // The bind screen is built directly with a thirdType extra and an openId extra.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class,
                new Intent().putExtra("thirdType", "weixin").putExtra("openId", "openid-173")).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(mobile);
        // A code the server did not send for this mobile.
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000");
        bind.findViewById(R.id.tv_bind).performClick();
        Host.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        Host.settle();
        // After the wait and a settle, the server's message must still be the latest toast, and
        // the latest dialog must no longer be showing.
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
