/*
 * Adds an optional presenter to BaseFragment. initPresenter creates it through the subclass's
 * createPresenter and attaches this fragment, and onDestroy detaches it; a null presenter skips
 * both steps.
 */
package com.tx.txalmanac.fragment;

import com.dh.commonlibrary.base.Presenter;

/**
 * 带有presenter的fragment基类
 */
public abstract class BaseMVPFragment <T extends Presenter> extends BaseFragment {
    protected T presenter;
    /**
     * Holds the same instance as presenter; both are assigned together in initPresenter.
     */
    protected T mPresenter;

    /**
     * 初始化Presenter 子类重写该方法并返回相应的presenter
     * @return 返回实例
     */
    protected abstract T createPresenter();

    /**
     * 初始化presenter
     */
    @Override
    protected void initPresenter(){
        mPresenter = presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
