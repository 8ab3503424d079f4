/*
 * Declares the view callbacks and the presenter request for loading one almanac entry by time,
 * with separate result and failure paths.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlmanacBean;

public interface ShiChenYiJiContract {

    interface ShiChenYiJiView extends BaseContract.BaseView {

        void showAlmanacResult(AlmanacBean bean);

        void showAlmanacFailed(int code, String msg);

    }


    interface IShiChenYiJiPresenter<T> extends BaseContract.BasePresenter<T> {


        void getAlmanacData(String time);

    }

}
