package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

/**
 * After registering, showMessage receives the account; code login ends in onLoginSuccess.
 */
public interface LoginView3 extends BaseView {


    void showResult(boolean b);

    void showError(int code, String message);

    void showSendCodeError(int code, String message);

    void showMessage(String message);

    void onCodeSent();

    //注册
    void showRegisterError(int code, String errorMsg);

    void showCheckError(int code, String message);

    void showVerifyResult(boolean b, String accounts);

    void onLoginSuccess();
}
