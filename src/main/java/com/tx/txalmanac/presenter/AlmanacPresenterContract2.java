/*
 * Presenter contract implemented by AlmanacPresenter; it declares nothing beyond Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface AlmanacPresenterContract2 extends Presenter {
}
