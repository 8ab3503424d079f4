/*
 * Requests the almanac for one time string from index.html through the shared HttpUtil instance
 * and passes the answer to the attached view. Code 0 sends the result to showAlmanacResult; any
 * other code sends the code and message to showAlmanacFailed. mView comes from BPresenter and is
 * null before attachView and after detachView, so each callback checks it first and drops a
 * response that arrives after detach.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacBean;
import com.tx.txalmanac.http.HttpUtil;
import com.tx.txalmanac.http.ResponseResultCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of AlmanacFragment: asks index.html for the almanac of one time.
 */
public class AlmanacDataPresenter extends BPresenter<AlmanacContract.AlmanacView> implements AlmanacContract.IAlmanacPresenter<AlmanacContract.AlmanacView> {

    @Override
    public void getAlmanacData(String time) {
        // The time is the only query parameter sent.
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        HttpUtil.getInstance().requestGet("index.html", map, new ResponseResultCallBack<AlmanacBean>() {
            @Override
            public void onNext(Object tag, int responseCode, String message, AlmanacBean result) {
                if (mView == null) {
                    return;
                }
                if (responseCode == 0) {
                    mView.showAlmanacResult(result);
                } else {
                    mView.showAlmanacFailed(responseCode, message);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                if (mView == null) {
                    return;
                }
                // Errors raised by the request itself reach the view with code -1 and the
                // exception's message.
                mView.showAlmanacFailed(-1, e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }
}
