/*
 * Connects a location fix to the weather chain for one widget, carrying the forecast and air flags
 * through.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.header.LocationListener;

class LocationCallback implements LocationListener {

    final CalendarWidgetPresenter presenter;
    final String widgetId;
    final boolean needForecast;
    final boolean needAir;

    LocationCallback(CalendarWidgetPresenter presenter, String widgetId, boolean needForecast, boolean needAir) {
        this.presenter = presenter;
        this.widgetId = widgetId;
        this.needForecast = needForecast;
        this.needAir = needAir;
    }

    @Override
    public void onLocationChanged(double latitude, double longitude, String address,
                                  String province, String city, String district, boolean success) {
        // Locating is stopped on the first callback, so later fixes never reach the weather
        // request. Longitude is passed before latitude to match loadWeatherByLocation's parameter
        // order.
        LogUtils.log("dh", "onLocation district:" + district);
        //终止定位
        presenter.stopLocating();
        //获取天气
        presenter.loadWeatherByLocation(widgetId, longitude, latitude, needForecast, needAir);
    }

    @Override
    public void onAddressChanged(String errorMsg) {
        // An address error is only logged, and no weather request follows from it.
        LogUtils.log("dh", "errorMsg:" + errorMsg);
    }
}
