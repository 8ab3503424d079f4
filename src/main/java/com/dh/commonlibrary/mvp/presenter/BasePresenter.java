package com.dh.commonlibrary.mvp.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 描述：旧版 MVP 的 presenter 基类；子类自己实现 attachView/detachView
 */
public abstract class BasePresenter<V> implements Presenter<V> {
}
