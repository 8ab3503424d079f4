/*
 * Saves a fetched past-weather response for a city and shows the parsed data. forceShow carries
 * the skipCache flag from PastCacheTask through PastNetCallback and the presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

class SavePastTask implements BackgroundTask {

    final WeatherPresenter3 presenter;
    final String cityId;
    final String dataKey;
    final boolean forceShow;

    SavePastTask(WeatherPresenter3 presenter, String cityId, String dataKey, boolean forceShow) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.dataKey = dataKey;
        this.forceShow = forceShow;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return savePast((Integer)obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverPast((PastWeatherData) obj);
    }

    /**
     * The dataKey field holds the response JSON from loadPastFromCache. It is stored under cityId
     * before parsing, and the parsed data is returned for delivery.
     */
    public PastWeatherData savePast(Integer integer) {
        LocalDataDao.savePastWeatherData(cityId, dataKey);
        return WeatherJsonParser.parsePastWeather(dataKey);
    }

    /**
     * forceShow is forwarded unchanged as showPastWeather's second argument.
     */
    public void deliverPast(PastWeatherData pastWeatherData) {
        presenter.view.showPastWeather(pastWeatherData, forceShow);
    }
}
