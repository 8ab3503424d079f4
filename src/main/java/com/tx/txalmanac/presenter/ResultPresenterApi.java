/*
 * Marker that extends Presenter and adds no members of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface ResultPresenterApi extends Presenter {
}
