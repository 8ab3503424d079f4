/*
 * Carries one order check from OrderCheckPresenter.checkOrderValid back to OrderCheckView, keeping
 * the order's index for a result and its isLast flag for an error.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;

class CheckOrderCallback implements ResultCallback<String> {

    final OrderCheckPresenter presenter;
    final boolean flag;
    final int index;

    CheckOrderCallback(OrderCheckPresenter presenter, boolean flag, int index) {
        this.presenter = presenter;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showCheckError(code, message, flag);
    }

    @Override
    public void onSuccess(String o) {
        try {
            // Any text other than "true" (ignoring case) yields false here rather than an
            // exception; an exception raised while showing the result is reported as code -2.
            Boolean data = Boolean.valueOf(o);
            presenter.view.showCheckResult(data, index);
        } catch (Exception e) {
            presenter.view.showCheckError(-2, "数据出错了", flag);
        }
    }
}
