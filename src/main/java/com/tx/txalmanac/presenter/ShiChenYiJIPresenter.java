/*
 * Fetches the almanac entry for one time value and reports it to the attached view. getAlmanacData
 * sends a GET to index.html with the time as its only parameter, and the callback passes the
 * parsed result or a failure on to the view.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacBean;
import com.tx.txalmanac.http.HttpUtil;
import com.tx.txalmanac.http.ResponseResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class ShiChenYiJIPresenter extends BPresenter<ShiChenYiJiContract.ShiChenYiJiView> implements ShiChenYiJiContract.IShiChenYiJiPresenter<ShiChenYiJiContract.ShiChenYiJiView> {

    @Override
    public void getAlmanacData(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("time",time);
        HttpUtil.getInstance().requestGet("index.html",map,new ResponseResultCallBack<AlmanacBean>() {
            @Override
            public void onNext(Object tag, int responseCode, String message, AlmanacBean result) {
                // Only a zero response code counts as success; any other code is forwarded with
                // the server's message.
                if (responseCode == 0) {
                    mView.showAlmanacResult(result);
                } else {
                    mView.showAlmanacFailed(responseCode, message);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // -1 is the code used for transport errors, since server codes arrive through
                // onNext instead.
                mView.showAlmanacFailed(-1, e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }
}
