/*
 * Serves a city's air-quality data from the local weather cache when it is fresh, and otherwise
 * requests it through the weather client. doInBackground reads and parses the cache. onResult
 * casts that value back to AirBean and passes it to deliverAir. deliverAir either shows it or
 * starts a request, and the request's AirNetCallback later hands the reply to the presenter to be
 * stored and parsed.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class AirCacheTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final boolean skipCache;
    final String cityId;
    final String dataKey;

    AirCacheTask(WeatherPresenter3 presenter, boolean skipCache, String cityId, String dataKey) {
        this.presenter = presenter;
        this.skipCache = skipCache;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return getCachedAir((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverAir((AirBean) obj);
    }

    /**
     * Reads only the first cache row for cityId. Its air text is accepted if it is non-empty and
     * was updated less than 30 * 60 * 1000 = 1,800,000 ms ago. For example, text 20 minutes old
     * (1,200,000 ms) is parsed, while text 40 minutes old leaves the result null.
     */
    public AirBean getCachedAir(Integer iAlarm) {
        AirBean result = null;
        if (!skipCache) {
            List<WeatherCacheData> cacheList = LocalDataDao.getWeatherCache(cityId);
            if (cacheList.size() > 0) {
                WeatherCacheData cacheData = cacheList.get(0);
                String data = cacheData.getAirData();
                long duration = cacheData.getUpdateAirTime();
                if (!TextUtils.isEmpty(data) && System.currentTimeMillis() - duration < 30 * 60 * 1000) {
                    result = WeatherJsonParser.parseAir(data);
                }
            }
        }
        return result;
    }

    /**
     * A null here covers a skipped, empty, stale or unparsable cache, and each of these leads to
     * the network request. That request's subscription is registered with the presenter.
     */
    public void deliverAir(AirBean airBean) {
        if (airBean != null) {
            presenter.view.showAir(airBean);
        } else {
            final Subscription subscription
                    = WeatherClient.getInstance()
                    .queryCityWeather(cityId, dataKey,
                            new AirNetCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
