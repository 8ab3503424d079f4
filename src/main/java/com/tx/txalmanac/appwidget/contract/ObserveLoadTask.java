/*
 * Shows the current weather for a city. It reads a cached observation when that is less than five
 * minutes old and otherwise queries the network. On a cache hit it chains the seven-day forecast
 * itself; on a miss, ObserveNetCallback and ObserveSaveTask take over and chain the forecast
 * later.
 */
package com.tx.txalmanac.appwidget.contract;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class ObserveLoadTask implements BackgroundTask<String, WeatherObserveData> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;
    final boolean needForecast;
    final String cityId;

    ObserveLoadTask(CalendarWidgetPresenter presenter, String widgetId, boolean needForecast, String cityId) {
        this.presenter = presenter;
        this.widgetId = widgetId;
        this.needForecast = needForecast;
        this.cityId = cityId;
    }

    @Override
    public WeatherObserveData doInBackground(String s) {
        // The cache is looked up by the input s, not by the cityId field. loadCachedObserve passes
        // cityId to runAsync together with this task.
        List<WeatherCacheData> weatherCacheData = LocalDataDao.getWeatherCache(s);
        if (weatherCacheData.size() > 0) {
            WeatherCacheData data = weatherCacheData.get(0);
            String observeData = data.getObserveData();
            long updateTime = data.getUpdateObserveTime();
            // 5 * 60 * 1000 = 300,000 ms, a shorter window than the 30 minutes used for air and
            // forecast.
            if (!TextUtils.isEmpty(observeData) && System.currentTimeMillis() - updateTime < 5 * 60 * 1000) {
                return WeatherJsonParser.parseObserveWeather(observeData);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(WeatherObserveData weatherObserveData) {
        if (weatherObserveData != null) {
            presenter.view.showObservation(widgetId, weatherObserveData);
            if (needForecast) {
                // The observation is handed on, so SevenDayLoadTask can pass it to every
                // showForecast call.
                presenter.loadSevenDayForecast(widgetId, cityId, weatherObserveData);
            }
        } else {
            WeatherClient client = WeatherClient.getInstance();
            // The "observe" query runs only when no fresh cache exists, and its subscription is
            // registered with the presenter.
            Subscription request = client.queryCityWeather(cityId, "observe", new ObserveNetCallback(this));
            presenter.addSubscription(request);
        }
    }
}
