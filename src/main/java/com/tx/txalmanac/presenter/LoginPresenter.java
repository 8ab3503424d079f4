/*
 * Drives the login screen's account flows: sending and checking verification codes, checking and
 * registering accounts, one-key token login, local session restore and fetching user info. The
 * code-based methods each start a LoginApi request through addSubscription with a small callback
 * class that keeps a reference to this presenter and forwards the reply to its LoginView3 view.
 * The one-key methods instead cast the same view to LoginView and use inline callbacks. Tokens and
 * user data are shared through the UserSession singleton, which loginByToken and getUserInfo write
 * and checkSession reads.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView3> implements LoginPresenterContract {
    /**
     * 发送验证码
     */
    public void sendVerifyCode(String accounts) {

        addSubscription(LoginApi.sendVerificationCode(32, accounts, new SendCodeCallback(this)));

    }

    /**
     * 使用验证码登录
     */
    public void loginWithCode(String accounts, String code) {
        addSubscription(LoginApi.checkVerificationCode(32, accounts, code, new LoginCallback(this)));

    }


    /**
     * 检测用户是否已经注册
     */
    public void checkAccountExists(String accounts) {
        addSubscription(LoginApi.checkMobile(32, accounts, new AccountCheckCallback(this)));
    }

    /**
     * 请求服务器校验账号
     */
    public void verifyCode(final String accounts) {
        // Calls checkUsername; the account string is kept in the callback so showVerifyResult gets
        // it back together with the boolean.
        addSubscription(LoginApi.checkUsername(32, accounts, new VerifyCodeCallback(this, accounts)));
    }

    /**
     * 注册
     */
    public void register(final String accounts, String code, String password, int type, String nickname) {
        // RegisterCallback keeps the account so it can be handed to showMessage once the token has
        // been saved.
        addSubscription(LoginApi.register(32, accounts, code, password, type, nickname,
                new RegisterCallback(this, accounts)));
    }

    // 以下供一键登录（LoginDelegate）使用：LoginDelegate 以 LoginView 身份挂在本 presenter 上

    /**
     * 一键登录：用运营商令牌换取登录 token，保存后交给 onAuthCancelled(true) 继续
     */
    public void loginByToken(String authToken) {
        // This cast requires the attached view to implement LoginView as well as LoginView3;
        // otherwise it throws ClassCastException, and the same holds for the other methods below.
        final LoginView loginView = (LoginView) view;
        // The view is notified before the request is queued, so it can show progress while the
        // token exchange runs.
        loginView.onRequestStart();
        Map<String, Object> map = new HashMap<>();
        map.put("token", authToken);
        addSubscription(LoginApi.postRequest(32, "v1/pass.login/oneKeyLogin.html", map, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                loginView.onAuthError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Both getString and getLong run before saveToken is called, so a reply
                    // missing token or expires_in saves nothing and takes the
                    // onAuthCancelled(false) branch.
                    UserSession.getInstance().saveToken(object.getString("token"), object.getLong("expires_in"));
                    loginView.onAuthCancelled(true);
                } catch (JSONException e) {
                    loginView.onAuthCancelled(false);
                }
            }
        }));
    }

    /**
     * 检查本地会话：已保存用户即有效
     */
    public void checkSession(boolean useAuth) {
        LoginView loginView = (LoginView) view;
        // No network request is made here; the outcome depends only on whether restoreUser finds a
        // saved user.
        if (UserSession.getInstance().restoreUser()) {
            loginView.onSessionValid();
        } else {
            // A missing session is reported with code -1 and an empty message.
            loginView.onSessionError(-1, "");
        }
    }

    /**
     * 以已保存 token 的用户完成登录
     */
    public void loginWithUser(UserData user) {
        LoginView loginView = (LoginView) view;
        // A user whose token is null counts as a failure, exactly like a null user.
        if (user != null && user.getToken() != null) {
            loginView.onLoginSuccess(user, true);
        } else {
            loginView.onLoginFailed(-1, "登录失败");
        }
    }

    /**
     * 拉取并保存用户信息
     */
    public void getUserInfo() {
        final LoginView loginView = (LoginView) view;
        addSubscription(LoginApi.getUserInfo(32, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                loginView.onUserInfoFailed(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                // The user is saved before onUserInfoSuccess fires, so the view can read it back
                // from UserSession inside that callback.
                UserSession.getInstance().saveUser(new Gson().fromJson(s, UserData.class));
                loginView.onUserInfoSuccess();
            }
        }));
    }
}
