/*
 * Callbacks a weather view implements to receive a city, status, city name, error, geolocation or
 * observation data. showGeo also takes a reload flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

public interface WeatherView3 extends BaseView {
    void showCity(CityBean data);
    void showStatus(int code, String message);
    void showCityName(CityBean data, String message);
    void showError(int code, String message);
    void showGeo(WeatherGeo data, boolean reload);
    void showObserveData(WeatherObserveData data);
}
