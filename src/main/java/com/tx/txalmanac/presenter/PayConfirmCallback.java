/*
 * Reports the result of OrderPayPresenter.confirmPayment: any success body counts as paid, and
 * failures go to showQueryError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class PayConfirmCallback implements ResultCallback<String> {

    final OrderPayPresenter presenter;

    PayConfirmCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showQueryError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        presenter.view.onPaySuccess();
    }
}
