/*
 * Pulls the pay_info field out of the reply to OrderPayPresenter.loadPayInfo and turns it into a
 * PayInfo for the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoCallback implements ResultCallback<String> {

    final OrderPayPresenter presenter;

    PayInfoCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showOrderError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        // 首先是将json进行解析
        try {
            JSONObject object = new JSONObject(o);
            // 先判断json中有没有这个keyname
            if (object.has("pay_info")) {
                String pay_info = object.getString("pay_info");
                PayInfo info = new Gson().fromJson(pay_info, PayInfo.class);
                presenter.view.showPayInfo(info);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged; the view is not told.
            e.printStackTrace();
        }
    }
}
