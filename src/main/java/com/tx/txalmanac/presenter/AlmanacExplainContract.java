/*
 * Pairs a detail presenter, asked by time string, with a view that receives either a DetailBean or
 * a failure code and message; AlmanacExplainPresenter implements it.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.DetailBean;

public interface AlmanacExplainContract {
    interface AlmanacView extends BaseContract.BaseView {
        void showDetailResult(DetailBean detailBean);

        void showDetailFailed(int code,String message);
    }

    interface IAlmanacPresenter<T> extends BaseContract.BasePresenter<T> {

        void getDetail(String time);
    }


}
