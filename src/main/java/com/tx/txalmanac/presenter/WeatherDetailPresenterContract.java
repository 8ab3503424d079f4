package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * Loads for the weather detail screen, each for a city, a cache key and whether to skip the cache.
 */
public interface WeatherDetailPresenterContract extends Presenter{
    void loadWeatherIndex(String cityId, String dataKey, boolean skipCache);

    void load7DayWeather(String cityId, String dataKey, boolean skipCache);

    void loadWeatherAlarm(String cityId, String dataKey, boolean skipCache);

    void loadHourWeather(String cityId, String dataKey, boolean skipCache);

    void loadAirQuality(String cityId, String dataKey, boolean skipCache);

    void loadObserveWeather(String cityId, String dataKey, boolean skipCache);

    void loadPastWeather(String cityId, String dataKey, boolean skipCache);
}
