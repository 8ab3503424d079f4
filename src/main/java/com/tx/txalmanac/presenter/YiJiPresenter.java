/*
 * Runs the query behind the yi/ji screen and reports the outcome to the attached view. getYiJiData
 * packs its five arguments into a GET to dayyi.html. A zero response code delivers the bean to
 * showYiJiResult, and any other code goes to showYiJiFailed.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.YiJiBean;
import com.tx.txalmanac.http.HttpUtil;
import com.tx.txalmanac.http.ResponseResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class YiJiPresenter extends BPresenter<YiJiContract.YiJiView> implements YiJiContract.IYiJiPresenter<YiJiContract.YiJiView> {

    @Override
    public void getYiJiData(String start, String end, String text, int yj, int show) {
        Map<String, Object> map = new HashMap<>();
        map.put("start",start);
        map.put("end",end);
        map.put("text",text);
        // yj and show are boxed into the Object-valued map alongside the three strings.
        map.put("yj",yj);
        map.put("show",show);

        HttpUtil.getInstance().requestGet("dayyi.html",map,new ResponseResultCallBack<YiJiBean>() {
            @Override
            public void onNext(Object tag, int responseCode, String message, YiJiBean result) {
                if (responseCode == 0) {
                    mView.showYiJiResult(result);
                } else {
                    mView.showYiJiFailed(responseCode, message);
                }
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // Transport errors are reported with code -1, while server codes come through
                // onNext.
                mView.showYiJiFailed(-1, e.getMessage());
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }
}
