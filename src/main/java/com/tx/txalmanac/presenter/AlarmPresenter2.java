/*
 * Declares an interface that adds no methods beyond those inherited from Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface AlarmPresenter2 extends Presenter {
}
