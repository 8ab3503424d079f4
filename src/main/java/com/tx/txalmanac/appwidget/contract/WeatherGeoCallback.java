/*
 * Turns the weather response for a longitude and latitude into a city id. It then starts the same
 * cached observation and air loaders that a stored city uses.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.utils.WeatherJsonParser;

class WeatherGeoCallback implements ResultCallback<String> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;
    final boolean needForecast;
    final boolean needAir;

    WeatherGeoCallback(CalendarWidgetPresenter presenter, String widgetId, boolean needForecast, boolean needAir) {
        this.presenter = presenter;
        this.widgetId = widgetId;
        this.needForecast = needForecast;
        this.needAir = needAir;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A failure shows a null observation, so the view still gets a call.
        presenter.view.showObservation(widgetId, null);
    }

    @Override
    public void onSuccess(String data) {

        // The parsed id feeds both loaders below. The forecast follows from the observation step
        // when needForecast is set.
        WeatherGeo info = WeatherJsonParser.parseGeo(data);
        // A response that cannot be parsed is treated the same as a network error.
        if (info == null) {
            presenter.view.showObservation(widgetId, null);
            return;
        }
        //请求实况
        presenter.loadCachedObserve(widgetId, info.getId(), needForecast);
        //请求空气质量
        if (needAir) presenter.loadAirQuality(widgetId, info.getId());
    }
}
