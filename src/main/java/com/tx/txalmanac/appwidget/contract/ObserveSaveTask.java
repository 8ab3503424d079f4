/*
 * Parses downloaded observation JSON, caches it, shows it and then starts the forecast if one is
 * wanted.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

class ObserveSaveTask implements BackgroundTask<Integer, WeatherObserveData> {

    final CalendarWidgetPresenter presenter;
    final String json;
    final String widgetId;
    final boolean needForecast;
    final String cityId;

    ObserveSaveTask(CalendarWidgetPresenter presenter, String json, String widgetId, boolean needForecast, String cityId) {
        this.presenter = presenter;
        this.json = json;
        this.widgetId = widgetId;
        this.needForecast = needForecast;
        this.cityId = cityId;
    }

    @Override
    public WeatherObserveData doInBackground(Integer integer) {
        WeatherObserveData observe = WeatherJsonParser.parseObserveWeather(json);
        if (observe != null)
            LocalDataDao.saveObserveData(observe.getCityinfo().getAreaid(), json);
        return observe;
    }

    @Override
    public void onPostExecute(WeatherObserveData data) {
        if (data == null) {
            presenter.view.showObservation(widgetId, null);
        } else {
            presenter.view.showObservation(widgetId, data);
        }
        // The forecast is requested even after a failed parse, and in that case a null observation
        // travels with it to showForecast.
        if (needForecast) {
            presenter.loadSevenDayForecast(widgetId, cityId, data);
        }
    }
}
