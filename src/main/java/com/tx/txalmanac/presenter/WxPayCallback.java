/*
 * Turns the reply to OrderPayPresenter.submitOrder into a WxPayBean from its payinfo object and
 * passes it to showWxPay. If the reply is not JSON or has no payinfo object, the raw reply goes to
 * showPayUrl instead, and request errors go to showCancelError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.WxPayBean;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayCallback implements ResultCallback<String> {

    final OrderPayPresenter presenter;

    WxPayCallback(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showCancelError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        // 将字符串先转成jsonObject，然后通过键获取相应的字段
        JSONObject object = null;
        try {
            object = new JSONObject(o);
            // getJSONObject throws when payinfo is missing or not an object, which sends the raw
            // reply to showPayUrl.
            JSONObject jsonObject = object.getJSONObject("payinfo");
            WxPayBean bean = new Gson().fromJson(jsonObject.toString(), WxPayBean.class);
            presenter.view.showWxPay(bean);
        } catch (JSONException e) { //解析失败时直接把原始数据交给界面
            // The unparsed body is handed over as is, so the view must handle any text.
            presenter.view.showPayUrl(o);
        }
    }
}
