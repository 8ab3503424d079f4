/*
 * Turns the reply to OrderCheckPresenter.submitOrder into a WxPayBean from its payinfo object and
 * passes it to showWxPay with the order number. When the reply is not JSON or lacks a payinfo
 * object, the raw text goes to showPayText with the same number, and request errors go to
 * showWxPayError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.WxPayBean;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayFetchCallback implements ResultCallback<String> {

    final OrderCheckPresenter presenter;
    final String orderSn;

    WxPayFetchCallback(OrderCheckPresenter presenter, String orderSn) {
        this.presenter = presenter;
        this.orderSn = orderSn;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showWxPayError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        try {
            // 首先是将字符串转成JSONObject， 然后根据键取值即可
            JSONObject object = new JSONObject(o);
            // getJSONObject throws when payinfo is missing or not an object, so such a reply takes
            // the showPayText branch.
            JSONObject payinfo = object.getJSONObject("payinfo");
            WxPayBean bean = new Gson().fromJson(payinfo.toString(), WxPayBean.class);
            presenter.view.showWxPay(bean, orderSn);
        } catch (JSONException e) {
            // The raw reply and the order number given to submitOrder are passed to the view
            // unchanged.
            presenter.view.showPayText(o, orderSn);
        }
    }
}
