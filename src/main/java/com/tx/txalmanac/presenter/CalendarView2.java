/*
 * Screen callbacks used by CalendarDataPresenter: the computed day data, the parsed Yunshi reply,
 * and request errors.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.YunshiBean;

public interface CalendarView2 extends BaseView {
    void showError(int errorCode, String message);
    void showCalendar(CalendarBean bean);
    void showYunshi(YunshiBean bean);
}
