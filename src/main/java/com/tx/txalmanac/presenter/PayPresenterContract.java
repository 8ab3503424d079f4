/*
 * Marker contract for a payment presenter; it adds nothing to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface PayPresenterContract extends Presenter {

}
