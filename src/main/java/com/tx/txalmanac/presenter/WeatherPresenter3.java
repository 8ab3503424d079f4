/*
 * Implements the weather-detail contract by starting, for each data kind, a task that checks the
 * local cache and falls back to the weather client. The package-private methods are called by the
 * network callbacks, and each starts a Save task that stores and parses the response. Loaders
 * whose tasks cast the background argument to String (index, seven-day, hourly, observe, past) are
 * started with executeWith(cityId). Alarm and air tasks cast to Integer and are started with
 * execute, and this pairing must be kept. Only the alarm, hourly, air and past loads register
 * their task handle with addSubscription.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;

public class WeatherPresenter3 extends BasePresenter<WeatherDetailView> implements WeatherDetailPresenterContract {
    @Override
    public void loadWeatherIndex(final String cityId, final String dataKey, final boolean skipCache) {
        ThreadUtils.executeWith(cityId, new IndexCacheTask(this, skipCache, cityId, dataKey));
    }

    /**
     * The json argument ends up in SaveIndexTask's dataKey field, where it is both stored and
     * parsed.
     */
    void showIndexFromCache(final String json, final String cityId) {
        ThreadUtils.execute(new SaveIndexTask(this, cityId, json));
    }

    @Override
    public void load7DayWeather(final String cityId, final String dataKey, final boolean skipCache) {
        ThreadUtils.executeWith(cityId, new SevenDayLoadTask(this, skipCache, cityId, dataKey));
    }


    void show7DayFromCache(final String json, final String cityId) {
        ThreadUtils.execute(new SaveSevenDayTask(this, cityId, json));
    }

    @Override
    public void loadWeatherAlarm(final String cityId, final String dataKey, final boolean skipCache) {
        // execute is used here because AlarmsCacheTask casts its background argument to Integer,
        // not String.
        addSubscription(ThreadUtils.execute(new AlarmsCacheTask(this, skipCache, cityId, dataKey)));
    }

    @Override
    public void loadHourWeather(final String cityId, final String dataKey, final boolean skipCache) {
        addSubscription(ThreadUtils.executeWith(cityId, new HourCacheTask(this, skipCache, cityId, dataKey)));
    }

    void showHourFromCache(final String json, final String cityId) {
        ThreadUtils.execute(new SaveHourTask(this, cityId, json));
    }

    @Override
    public void loadAirQuality(final String cityId, final String dataKey, final boolean skipCache) {
        // Started with execute to match AirCacheTask's cast to Integer.
        addSubscription(ThreadUtils.execute(new AirCacheTask(this, skipCache, cityId, dataKey)));
    }

    /**
     * The parameter order is cityId then response, the reverse of the other show methods.
     */
    void showAirFromCache(final String cityId, final String response) {
        ThreadUtils.execute(new SaveAirTask(this, cityId, response));
    }

    @Override
    public void loadObserveWeather(final String cityId, final String dataKey,
                                   final boolean skipCache) {
        ThreadUtils.executeWith(cityId, new ObserveCacheTask(this, skipCache, cityId, dataKey));
    }

    /**
     * dataKey receives the cityId from ObserveNetCallback, and forceShow receives the cache task's
     * skipCache flag.
     */
    void loadObserveFromCache(final String response, final String dataKey,
                              final boolean forceShow) {
        ThreadUtils.execute(new SaveObserveTask(this, response, dataKey, forceShow));
    }

    @Override
    public void loadPastWeather(final String cityId, final String dataKey,
                                final boolean skipCache) {
        addSubscription(ThreadUtils.executeWith(cityId, new PastCacheTask(this, skipCache, cityId, dataKey)));
    }

    /**
     * forceShow carries the skipCache flag from PastNetCallback and is passed on to
     * showPastWeather through SavePastTask.
     */
    void loadPastFromCache(final String json, final String cityId,
                           final boolean forceShow) {
        ThreadUtils.execute(new SavePastTask(this, cityId, json, forceShow));
    }


}
