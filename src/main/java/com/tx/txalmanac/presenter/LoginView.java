/*
 * The callbacks cover authorization cancel and error, the login result, the user-info fetch, the
 * session check and the start of a request. The useAuth flag is passed back with cancel and with
 * login success.
 */
package com.tx.txalmanac.presenter;

import com.tx.loginmodule.bean.UserData;

/**
 * One-click login callbacks that LoginPresenter gives to LoginDelegate.
 */
public interface LoginView {

    void onAuthCancelled(boolean useAuth);

    void onAuthError(int code, String msg);

    void onLoginSuccess(UserData user, boolean useAuth);

    void onLoginFailed(int errorCode, String msg);

    void onUserInfoSuccess();

    void onUserInfoFailed(int errorCode, String msg);

    void onSessionValid();

    void onSessionError(int errorCode, String msg);

    void onRequestStart();
}
