/*
 * Finishes LoginPresenter.loginWithCode: any success body means the code was accepted and the view
 * is told login succeeded, while failures go to showSendCodeError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class LoginCallback implements ResultCallback<String> {

    final LoginPresenter presenter;

    LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showSendCodeError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        // 验证成功，登陆成功
        presenter.view.onLoginSuccess();
    }
}
