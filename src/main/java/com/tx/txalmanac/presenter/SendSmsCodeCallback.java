/*
 * Reports the result of sending an SMS verification code to UserPresenter2's view. The response
 * body is ignored, so any successful reply counts as sent.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class SendSmsCodeCallback implements ResultCallback<String> {
    private final UserPresenter2 presenter;

    SendSmsCodeCallback(UserPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        (presenter.view).onSendCodeFailed(code, msg);

    }

    @Override
    public void onSuccess(String bean) {
        (presenter.view).onSendCodeSuccess();

    }
}
