/*
 * Parses an order detail for OrderCheckPresenter.loadFfsmOrderDetail and hands it to the view
 * along with the index, last-order flag and extras the caller supplied.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

class OrderDetailFetchCallback implements ResultCallback<String> {

    final OrderCheckPresenter presenter;
    final int index;
    final boolean flag;
    final String[] extras;

    OrderDetailFetchCallback(OrderCheckPresenter presenter, int index, boolean flag, String[] extras) {
        this.presenter = presenter;
        this.index = index;
        this.flag = flag;
        this.extras = extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        // Errors reach showError without index, flag or extras, so the view cannot tell which of
        // several requests failed.
        presenter.view.showError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        FFSMOrderInfoDetail result = new Gson().fromJson(o, FFSMOrderInfoDetail.class);
        presenter.view.showOrderDetail(result, index, flag, extras);
    }
}
