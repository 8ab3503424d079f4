/*
 * Declares an empty presenter contract for air data, adding nothing to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface AirContract extends Presenter {

}
