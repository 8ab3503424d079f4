/*
 * Serves a city's seven-day forecast from the local cache when it is under 30 minutes old, and
 * otherwise queries the weather client. The presenter starts the task with executeWith(cityId).
 * doInBackground returns the cached list or null, and onResult casts it for deliver7Day. On a
 * miss, SevenDayNetCallback later hands the reply to the presenter's show7DayFromCache, which
 * stores and shows it.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class SevenDayLoadTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final boolean skipCache;
    final String cityId;
    final String dataKey;

    SevenDayLoadTask(WeatherPresenter3 presenter, boolean skipCache, String cityId, String dataKey) {
        this.presenter = presenter;
        this.skipCache = skipCache;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        // cityId
        return getCached7Day((String) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliver7Day((List<Weather7DayBean>) obj);
    }

    /**
     * The cityId parameter shadows the field, and the presenter passes the same value to both.
     * Only the first cache row counts. Its seven-day text is parsed if it is non-empty and under
     * 1,800,000 ms old, for example 15 minutes (900,000 ms).
     */
    public List<Weather7DayBean> getCached7Day(String cityId) {
        List<Weather7DayBean> result = null;
        if (!skipCache) {
            List<WeatherCacheData> cacheList = LocalDataDao.getWeatherCache(cityId);
            if (cacheList.size() > 0) {
                WeatherCacheData cacheData = cacheList.get(0);
                String data = cacheData.getSevenDayData();
                long duration = cacheData.getUpdateSevenTime();
                if (!TextUtils.isEmpty(data) && System.currentTimeMillis() - duration < 30 * 60 * 1000) {
                    result = WeatherJsonParser.parseSevenDayWeather(data);
                }
            }
        }
        return result;
    }

    /**
     * A null list, from a skipped, missing, stale or unparsable cache, triggers the request. Its
     * subscription is registered with the presenter.
     */
    public void deliver7Day(List<Weather7DayBean> beans) {
        if (beans != null) {
            presenter.view.show7Day(beans);
        } else {
            final Subscription subscription = WeatherClient.getInstance()
                    .queryCityWeather(cityId, dataKey,
                            new SevenDayNetCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
