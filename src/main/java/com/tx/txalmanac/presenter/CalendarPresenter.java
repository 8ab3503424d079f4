/*
 * Presenter contract for the calendar presenter; it adds no methods of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface CalendarPresenter extends Presenter {
}
