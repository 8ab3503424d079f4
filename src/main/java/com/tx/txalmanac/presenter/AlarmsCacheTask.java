/*
 * Serves weather alarms for a city from the local cache when recent enough, and otherwise queries
 * the weather client. doInBackground produces the cached list or null. onResult casts the value
 * back to a list and passes it to deliverAlarms, which shows it or starts a request. A successful
 * reply goes to AlarmsNetCallback and then to AlarmsParseTask, which stores and shows it.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class AlarmsCacheTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final boolean skipCache;
    final String cityId;
    final String dataKey;

    AlarmsCacheTask(WeatherPresenter3 presenter, boolean skipCache, String cityId, String dataKey) {
        this.presenter = presenter;
        this.skipCache = skipCache;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return getCachedAlarms((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverAlarms((List<AlarmData>) obj);
    }

    /**
     * Uses the same rule as the other loaders, but with a shorter 5 * 60 * 1000 = 300,000 ms
     * window. Alarm text saved 4 minutes ago (240,000 ms) is parsed. Text 6 minutes old gives
     * null, as do an empty cache or empty text.
     */
    public List<AlarmData> getCachedAlarms(Integer iIndex) {
        List<AlarmData> result = null;
        if (!skipCache) {
            List<WeatherCacheData> cacheList = LocalDataDao.getWeatherCache(cityId);
            if (cacheList.size() > 0) {
                WeatherCacheData cacheData = cacheList.get(0);
                String data = cacheData.getAlarmData();
                long duration = cacheData.getUpdateAlarmTime();
                if (!TextUtils.isEmpty(data) && System.currentTimeMillis() - duration < 5 * 60 * 1000) {
                    result = WeatherJsonParser.parseAlarms(data);
                }
            }
        }
        return result;
    }

    public void deliverAlarms(List<AlarmData> alarmData) {
        if (alarmData != null) {
            presenter.view.showAlarms(alarmData);
        } else {
            // The subscription is added to the presenter, like those of the other cache tasks.
            final Subscription subscription = WeatherClient.getInstance()
                    .queryCityWeather(cityId, dataKey,
                            new AlarmsNetCallback(this));
            presenter.addSubscription(subscription);
        }
    }
}
