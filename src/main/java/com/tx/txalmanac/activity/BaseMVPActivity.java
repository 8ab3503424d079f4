/*
 * Ties an activity to a presenter. initEvents asks the subclass for a presenter and attaches this
 * activity to it as its view, and onDestroy detaches it again.
 */
package com.tx.txalmanac.activity;

import com.dh.commonlibrary.base.Presenter;

public abstract class BaseMVPActivity<T extends Presenter> extends BaseActivity {
    /**
     * presenter
     */
    protected T mPresenter;

    @Override
    protected void initEvents() {
        attachPresenter(createPresenter());
    }

    /**
     * 创建Presenter实例
     *
     * @return Presenter
     */
    protected abstract T createPresenter();

    /**
     * 依附P层
     *
     * @param t p层
     */
    private void attachPresenter(T t) {
        this.mPresenter = t;

        // A subclass may return null from createPresenter; then no view is attached and mPresenter
        // stays null, so every later use must check for null.
        if (this.mPresenter != null) {
            this.mPresenter.attachView(this);
        }
    }

    // 解绑P层
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            this.mPresenter.detachView();
        }
    }
}
