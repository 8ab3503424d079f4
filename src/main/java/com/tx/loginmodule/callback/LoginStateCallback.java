package com.tx.loginmodule.callback;

/**
 * 登录状态回调。交给 fetchUser 时结果经 onResult 到 onLoginState；
 * UserSession.checkLoginState 则直接调用 onLoginStateChanged。子类只覆写需要的一个。
 */
public abstract class LoginStateCallback implements LoginCallback {

    @Override
    public void onResult(boolean success) {
        onLoginState(success);
    }

    public void onLoginState(boolean isLogin) {
    }

    public void onLoginStateChanged(boolean isLogin) {
    }
}
