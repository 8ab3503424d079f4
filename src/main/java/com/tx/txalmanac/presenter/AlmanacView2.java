/*
 * Callbacks a presenter uses to push almanac screen data to its view: the day's message and
 * background, shichen hours, the calendar, holidays, solar terms and alarms, plus two error paths,
 * one of which carries a network-error flag. It extends HolidaySettingsView, so implementers also
 * take its callbacks.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.SolarTermBgItem;

import java.util.Calendar;
import java.util.List;

/**
 * 展示数据视图
 */
public interface AlmanacView2 extends  HolidaySettingsView{
    void showError(int code, String message, boolean isNetError);

    void showDayMsg(DayMsgBean dayMsgBean, Calendar calendar);

    void showDayMsgBg(DayMsgBgBean dayMsgBgBean, Calendar calendar);

    void showShichen(ShichenJXBean shichenJXBean, boolean show,int position);

    void showCalendar(Calendar currentCalendar);

    void showHolidays(List<JiejiariBean> currentMonthHolidays);

    void showSolarTerms(List<SolarTermBgItem> solarTermsList, SolarTermBgItem currentTerm);

    void showAlarms(List<AlarmBean> alarms, boolean isLoadMore);

    void refreshCalendar(Calendar currentCalendar);

    void showLoadError(int code, String message);
}
