/*
 * Presenter contract implemented by AlarmPresenter4; it adds nothing to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface AlarmPresenterContract2 extends Presenter{

}
