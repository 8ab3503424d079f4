package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.tx.loginmodule.api.LoginApi;

/**
 * Every request passes 32 as the first argument; keep new requests consistent with that.
 */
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
        // The account is kept so showVerifyResult can report it with the result.
        addSubscription(LoginApi.checkUsername(32, accounts, new VerifyCodeCallback(this, accounts)));
    }

    /**
     * 注册
     */
    public void register(final String accounts, String code, String password, int type, String nickname) {
        // On success the token is saved before the view is told.
        addSubscription(LoginApi.register(32, accounts, code, password, type, nickname,
                new RegisterCallback(this, accounts)));
    }
}
