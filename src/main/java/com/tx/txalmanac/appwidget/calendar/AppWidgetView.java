/*
 * Declares what a calendar widget view must offer its data source: react to an action code, expose
 * the java.util.Calendar whose month is shown, accept the month grid as
 * com.haibin.calendarview.Calendar days with a row count, take weather, air, almanac, holiday and
 * label data, and redraw on refresh.
 */
package com.tx.txalmanac.appwidget.calendar;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.Calendar;
import java.util.List;

public interface AppWidgetView {
    void handleAction(int action);

    Calendar getCalendar();

    void setDays(List<com.haibin.calendarview.Calendar> days, int rowCount);
    void setEvents(List events);
    void setForecast(List<Weather7DayBean> days, WeatherObserveData dayWeather);

    void setObserveWeather(WeatherObserveData dayWeather);
    void setAir(AirBean air);
    void setFortuneDirection(AlmanacLocalData.DataBean.ShenFangweiBean shenFang);
    void setHoliday(JiejiariBean jiejiariBean);
    void setLabels(String[] lunarLabels,String[] solarTerms);
    void refresh();
}
