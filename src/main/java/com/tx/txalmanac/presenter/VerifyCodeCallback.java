/*
 * Returns the boolean answer to LoginPresenter.verifyCode together with the account that was
 * checked.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class VerifyCodeCallback implements ResultCallback<String> {

    final LoginPresenter presenter;
    final String accounts;

    VerifyCodeCallback(LoginPresenter presenter, String accounts) {
        this.presenter = presenter;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        // This is LoginView3's two-argument showCheckError.
        presenter.view.showCheckError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        // Only "true", in any letter case, gives true; any other body, or null, gives false.
        boolean result = Boolean.valueOf(o);
        presenter.view.showVerifyResult(result, accounts);
    }
}
