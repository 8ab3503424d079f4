/*
 * Empty interface that only extends Presenter, adding no members.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface CalendarView3 extends Presenter {
}
