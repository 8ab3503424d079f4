/*
 * Declares view callbacks for HolidayPresenterImpl: the sorted holiday list, or an error code and
 * message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

public interface HolidayView extends BaseView {

    void showHolidays(List<HolidayItem> holidays);

    void showHolidayError(int code, String error);
}
