/*
 * Turns the reply to LoginPresenter.checkAccountExists into a boolean for LoginView3.showResult;
 * error replies are dropped without telling the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class AccountCheckCallback implements ResultCallback<String> {

    final LoginPresenter presenter;

    AccountCheckCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(String o) {
        // 将字符串转成Boolean
        try {
            // Only "true", in any letter case, gives true; any other text, or null, gives false
            // instead of throwing.
            Boolean result = Boolean.valueOf(o);
            presenter.view.showResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
