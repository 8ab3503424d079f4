/*
 * Pairs an argument-less presenter with a view receiving a JiaRiBean or a failure code and
 * message.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.JiaRiBean;

public interface JiaRiContract {
    interface JiaRiView extends BaseContract.BaseView {
        void showJiaRiResult(JiaRiBean jiaRi);
        void showJiaRiFailed(int code,String message);
    }
    interface IJiaRiPresenter<T> extends BaseContract.BasePresenter<T> {
        void getJiaRiData();
    }

}
