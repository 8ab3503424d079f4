/*
 * Shows air quality for one widget, using the cache when it can and the network when it must.
 * doInBackground reads the first cache row for cityId and parses its air JSON only when that JSON
 * is non-empty and less than 30 minutes old. onPostExecute shows that result, or starts a network
 * query whose AirNetCallback leads on to AirSaveTask.
 */
package com.tx.txalmanac.appwidget.contract;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class AirLoadTask implements BackgroundTask<Integer, AirBean> {

    final CalendarWidgetPresenter presenter;
    final String cityId;
    final String widgetId;

    AirLoadTask(CalendarWidgetPresenter presenter, String cityId, String widgetId) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.widgetId = widgetId;
    }

    @Override
    public AirBean doInBackground(Integer integer) {
        List<WeatherCacheData> weatherCacheData = LocalDataDao.getWeatherCache(cityId);
        if (weatherCacheData.size() > 0) {
            WeatherCacheData data = weatherCacheData.get(0);
            String airData = data.getAirData();
            long updateTime = data.getUpdateAirTime();
            // 30 * 60 * 1000 = 1,800,000 ms, so a copy stamped 29 minutes ago is used and one
            // stamped 31 minutes ago falls through to null.
            if (!TextUtils.isEmpty(airData) && System.currentTimeMillis() - updateTime < 30 * 60 * 1000) {
                return WeatherJsonParser.parseAir(airData);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(AirBean airBean) {
        if (airBean != null) {
            presenter.view.showAir(widgetId, airBean);
        } else {
            WeatherClient client = WeatherClient.getInstance();
            // Null means there is no usable cache, so the "air" query is issued and its
            // subscription is passed to the presenter's addSubscription.
            Subscription request = client.queryCityWeather(cityId, "air", new AirNetCallback(this));
            presenter.addSubscription(request);
        }
    }
}
