/*
 * Declares the contract for a range query: the presenter takes start, end, text and two integer
 * flags, and the view receives a bean or a failure code.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.YiJiBean;

public interface YiJiContract {


    interface YiJiView extends BaseContract.BaseView {

        void showYiJiResult(YiJiBean bean);

        void showYiJiFailed(int code, String msg);

    }


    interface IYiJiPresenter<T> extends BaseContract.BasePresenter<T> {


        void getYiJiData(String start, String end,String text, int yj, int show);

    }

}
