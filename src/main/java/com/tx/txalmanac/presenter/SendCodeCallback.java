/*
 * Reports the result of LoginPresenter.sendVerifyCode: any success body means the code was sent,
 * and failures go to showError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class SendCodeCallback implements ResultCallback<String> {

    final LoginPresenter presenter;

    SendCodeCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        presenter.view.onCodeSent();
    }
}
