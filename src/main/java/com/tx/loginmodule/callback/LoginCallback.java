package com.tx.loginmodule.callback;

/**
 * 登录结果回调：UserSession.fetchUser 找到已登录的用户时为 true
 */
public interface LoginCallback {
    void onResult(boolean success);
}
