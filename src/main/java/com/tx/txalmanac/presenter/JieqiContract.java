/*
 * Pairs a presenter, asked by time string, with a view that receives a JieqiItemBean list or a
 * failure code and message.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.JieqiItemBean;

import java.util.List;

public interface JieqiContract {
    interface JieqiView extends BaseContract.BaseView {
        void showJieqiResult(List<JieqiItemBean> jieqiList);
        void showJieqiFailed(int code,String message);
    }
    interface IJieqiPresenter<T> extends BaseContract.BasePresenter<T> {
        void getJieqiData(String time);
    }

}
