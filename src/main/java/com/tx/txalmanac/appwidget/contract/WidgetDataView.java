/*
 * Callbacks through which loaded widget data reaches a view: ShenFangwei data, air quality,
 * weather observation and forecast, a calendar grid with its row count, day labels and holidays.
 * Each method takes a city, area or date key first, so the receiver can tell which request a
 * result answers.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.base.BaseView;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.List;

public interface WidgetDataView extends BaseView {
    void showShenFangwei(String datestr, AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean);

    void showAir(String cityId, AirBean airBean);

    void showObservation(String cityId, WeatherObserveData observeBean);

    void showDataList(String areaId, List allDataBeansTmp);

    void showCalendars(String areaId, List<Calendar> calendar, int rowCount);

    void showForecast(String areaId, List<Weather7DayBean> forecast7Day, WeatherObserveData observeBean);

    void showLabels(String datestr, String[] split, String[] yiShuju);

    void showHolidays(String areaId, List<JiejiariBean> datas);
}
