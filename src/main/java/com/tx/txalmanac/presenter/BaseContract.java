/*
 * Presenters attach and detach a view; views receive errors as a string code with message, and a
 * completion call.
 */
package com.tx.txalmanac.presenter;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }


    interface BaseView {
        void showError(String code,String msg);

        void complete();
    }

}
