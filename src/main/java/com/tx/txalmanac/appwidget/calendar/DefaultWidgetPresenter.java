/*
 * Gives every AppWidgetView callback an empty body, so each widget presenter overrides only the
 * updates it draws; calls it does not override are silently ignored.
 */
package com.tx.txalmanac.appwidget.calendar;

import com.dh.commonlibrary.bean.JiejiariBean;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.Calendar;
import java.util.List;

public class DefaultWidgetPresenter implements AppWidgetView {
    @Override
    public void handleAction(int action) {

    }

    @Override
    public Calendar getCalendar() {
        // WidgetManager.moveMonth calls getTime() on this result, so a subclass reached that way
        // must override it with a non-null Calendar.
        return null;
    }

    @Override
    public void setDays(List<com.haibin.calendarview.Calendar> list, int flag) {

    }

    @Override
    public void setAir(AirBean airBean) {

    }

    @Override
    public void setForecast(List<Weather7DayBean> days, WeatherObserveData observeData) {

    }

    @Override
    public void setEvents(List dataBean) {

    }

    @Override
    public void setFortuneDirection(AlmanacLocalData.DataBean.ShenFangweiBean fangweiBean) {

    }

    @Override
    public void setLabels(String[] yi, String[] ji) {

    }

    @Override
    public void setObserveWeather(WeatherObserveData observeData) {

    }

    @Override
    public void setHoliday(JiejiariBean jiejiariBean) {

    }

    /**
     * Also a no-op here; WidgetManager.onRefresh reaches it for any type whose presenter doesn't
     * override it.
     */
    @Override
    public void refresh() {

    }
}
