package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * Base of the older presenters (BaseContract): holds the view between attachView and detachView.
 * It is also a Presenter, so the MVP fragments can create and attach it.
 */
public class BPresenter<T> implements BaseContract.BasePresenter<T>, Presenter<T> {

    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
