/*
 * Reports the outcome of OrderCheckPresenter.verifyOrder, keeping the order number so a success
 * can name it.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class OrderVerifyCallback implements ResultCallback<String> {

    final OrderCheckPresenter presenter;
    final String orderSn;

    OrderVerifyCallback(OrderCheckPresenter presenter, String orderSn) {
        this.presenter = presenter;
        this.orderSn = orderSn;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showVerifyError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        // This is an exact, case-sensitive match, so "TRUE" or null is reported as error -3 with
        // an empty message.
        if ("true".equals(o)) {
            presenter.view.showOrderVerified(orderSn);
        } else {
            presenter.view.showVerifyError(-3, "");
        }
    }
}
