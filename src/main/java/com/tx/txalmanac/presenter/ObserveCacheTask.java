/*
 * Serves current observed weather for a city from the local cache when under 30 minutes old, and
 * otherwise queries the weather client. Started with executeWith(cityId), doInBackground parses
 * the cached observation and onResult casts it for deliverObserve. skipCache does two jobs: it
 * bypasses the cache read, and it is also passed to the view as the second argument of
 * showObserve. ObserveNetCallback forwards the same flag as forceShow.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class ObserveCacheTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final boolean skipCache;
    final String cityId;
    final String dataKey;

    ObserveCacheTask(WeatherPresenter3 presenter, boolean skipCache, String cityId, String dataKey) {
        this.presenter = presenter;
        this.skipCache = skipCache;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        // cityId
        return getCachedObserve((String) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverObserve((WeatherObserveData) obj);
    }

    /**
     * Uses the parameter rather than the field for the lookup. Text updated less than 1,800,000 ms
     * ago is parsed, for example 25 minutes old (1,500,000 ms). Empty text, an empty list or older
     * text returns null.
     */
    public WeatherObserveData getCachedObserve(String cityId) {
        WeatherObserveData data = null;
        if (!skipCache) {
            List<WeatherCacheData> cacheList = LocalDataDao
                    .getWeatherCache(cityId);
            if (cacheList.size() > 0) {
                WeatherCacheData cacheData = cacheList.get(0);
                String json = cacheData.getObserveData();
                long duration = cacheData.getUpdateObserveTime();
                if (!TextUtils.isEmpty(json)
                        && System.currentTimeMillis() - duration < 30 * 60 * 1000) {
                    data = WeatherJsonParser.parseObserveWeather(json);
                }
            }
        }
        return data;
    }

    public void deliverObserve(WeatherObserveData data) {
        if (data != null) {
            // skipCache is always false when this branch is reached through a cache hit, because a
            // true skipCache leaves the data null.
            presenter.view.showObserve(data, skipCache);
        } else {
            final Subscription subscription = WeatherClient.getInstance()
                    .queryCityWeather(cityId, dataKey,
                            new ObserveNetCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
