/*
 * Pulls the pay_info field out of the reply to OrderCheckPresenter.requestPayInfo and shows it as
 * PayInfo together with the caller's extras.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoFetchCallback implements ResultCallback<String> {

    final OrderCheckPresenter presenter;
    final String[] extras;

    PayInfoFetchCallback(OrderCheckPresenter presenter, String[] extras) {
        this.presenter = presenter;
        this.extras = extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showPayInfoError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        try {
            // 如果成功的话就把数据取出来即可
            JSONObject object = new JSONObject(o);
            // Without pay_info neither showPayInfo nor an error method is called.
            if (object.has("pay_info")) {
                String pay_info = object.getString("pay_info");
                PayInfo info = new Gson().fromJson(pay_info, PayInfo.class);
                presenter.view.showPayInfo(info, extras);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON is only logged, so the view gets no callback in this
            // case either.
            e.printStackTrace();
        }
    }
}
