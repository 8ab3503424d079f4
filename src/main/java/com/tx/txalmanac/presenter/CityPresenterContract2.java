/*
 * Presenter contract implemented by CityPresenter; it declares nothing beyond Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface CityPresenterContract2 extends Presenter {
}
