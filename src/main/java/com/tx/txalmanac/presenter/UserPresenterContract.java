/*
 * Presenter contract implemented by UserPresenter3; it declares nothing beyond Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface UserPresenterContract extends Presenter{

}
