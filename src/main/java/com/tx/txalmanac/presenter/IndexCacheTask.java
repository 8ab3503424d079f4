/*
 * Serves the weather-index data for a city from the local cache when it is fresh, and otherwise
 * queries the weather client. The presenter starts the task with executeWith(cityId).
 * doInBackground looks up the cache and onResult hands the cast bean to deliverIndex. A null bean
 * sends the request whose IndexNetCallback later passes the reply to the presenter's
 * showIndexFromCache.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class IndexCacheTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final boolean skipCache;
    final String cityId;
    final String dataKey;

    IndexCacheTask(WeatherPresenter3 presenter, boolean skipCache, String cityId, String dataKey) {
        this.presenter = presenter;
        this.skipCache = skipCache;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        // cityId
        return getCachedIndex((String) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverIndex((WeatherIndexBean) obj);
    }

    /**
     * Checks the first cache row only. The index text is accepted if it is non-empty and its
     * update time is under 1,800,000 ms (30 minutes) old, so text saved 10 minutes ago (600,000
     * ms) is parsed. Anything else returns null.
     */
    public WeatherIndexBean getCachedIndex(String cityId) {
        WeatherIndexBean indexBean = null;
        if (!skipCache) {
            List<WeatherCacheData> cacheList = LocalDataDao.getWeatherCache(cityId);
            if (cacheList.size() > 0) {
                WeatherCacheData cacheData = cacheList.get(0);
                String data = cacheData.getWeatherIndexData();
                long duration = cacheData.getUpdateIndexTime();
                if (!TextUtils.isEmpty(data) && System.currentTimeMillis() - duration < 30 * 60 * 1000) {
                    indexBean = WeatherJsonParser.parseWeatherIndex(data);
                }
            }
        }
        return indexBean;
    }

    /**
     * A bean is shown directly. Otherwise the request is made and its subscription is registered
     * with the presenter.
     */
    public void deliverIndex(WeatherIndexBean indexBean) {
        if (indexBean != null) {
            presenter.view.showIndex(indexBean);
        } else {
            final Subscription subscription
                    = WeatherClient.getInstance()
                    .queryCityWeather(cityId, dataKey,
                            new IndexNetCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
