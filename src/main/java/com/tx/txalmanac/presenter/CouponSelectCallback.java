/*
 * Parses the coupon reply from OrderPayPresenter.loadCouponSelect into CouponSelectData and hands
 * it to PayView.showCoupons.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.CouponSelectData;

class CouponSelectCallback implements ResultCallback<String> {

    final OrderPayPresenter presenter;

    CouponSelectCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        // Failure is signalled by passing null, so showCoupons must accept a null argument.
        presenter.view.showCoupons(null);
    }

    @Override
    public void onSuccess(String o) {
        CouponSelectData data = new Gson().fromJson(o, CouponSelectData.class);
        presenter.view.showCoupons(data);
    }
}
