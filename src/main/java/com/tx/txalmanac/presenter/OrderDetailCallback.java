/*
 * Returns an order detail for OrderPayPresenter.loadOrderDetail, tagged with the caller's
 * position.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

class OrderDetailCallback implements ResultCallback<String> {

    final OrderPayPresenter presenter;
    final int position;

    OrderDetailCallback(OrderPayPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        // Errors go to showPayResult with the same position, so the view can tell which request
        // failed.
        presenter.view.showPayResult(code, message, position);
    }

    @Override
    public void onSuccess(String o) {
        FFSMOrderInfoDetail detail = new Gson().fromJson(o, FFSMOrderInfoDetail.class);
        presenter.view.showOrderDetail(detail, position);
    }
}
