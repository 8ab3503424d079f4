/*
 * Presenter contract that adds no methods beyond IPresenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.IPresenter;

public interface MainContract extends IPresenter {
}
