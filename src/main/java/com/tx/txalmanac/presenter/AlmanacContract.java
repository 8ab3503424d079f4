/*
 * Pairs an almanac presenter, asked by time string, with a view that receives either an
 * AlmanacBean or a failure code and message.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacBean;

public interface AlmanacContract {
    interface AlmanacView extends BaseContract.BaseView {
        void showAlmanacResult(AlmanacBean almanac);

        void showAlmanacFailed(int code, String message);
    }

    interface IAlmanacPresenter<T> extends BaseContract.BasePresenter<T> {
        void getAlmanacData(String time);
    }
}
