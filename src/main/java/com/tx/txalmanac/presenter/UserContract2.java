/*
 * Contract implemented by UserPresenter4; it adds no methods to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface UserContract2 extends Presenter {
}
