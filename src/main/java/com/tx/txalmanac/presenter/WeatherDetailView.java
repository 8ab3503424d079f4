/*
 * Callbacks for a weather detail screen, with one show method per data kind (hourly, seven-day,
 * air, index, alarms, past and observed weather) plus onLoadFinished. Only hourly, seven-day, air
 * and alarms have a matching error callback taking a code and message. Past and observed weather
 * each also take a boolean flag alongside the data.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.List;

public interface WeatherDetailView extends BaseView {
    public void showHourly(List<WeatherHourBean> hourBeans);
    public void showHourlyError(int code,String msg);
     public void show7Day(List<Weather7DayBean> days);
     public void show7DayError(int code,String msg);
     public void showAir(AirBean airBean);
     public void showAirError(int code,String msg);
     public void showIndex(WeatherIndexBean weatherIndexBean);
     public void showAlarms(List<AlarmData> alarmList);
     public void showAlarmsError(int code,String msg);
     public void showPastWeather(PastWeatherData pastWeatherData,boolean isOld);
     public void showObserve(WeatherObserveData observeData,boolean cache);
     public void onLoadFinished();
}
