/*
 * Stores a fetched hourly-forecast response for a city and shows the parsed hours. The field named
 * dataKey holds the response text that showHourFromCache passes in, not a request key.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

class SaveHourTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final String cityId;
    final String dataKey;

    SaveHourTask(WeatherPresenter3 presenter, String cityId, String dataKey) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return saveHour((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverHour((List<WeatherHourBean>) obj);
    }

    /**
     * dataKey is the JSON text here. It is saved before parsing, so the stored copy does not
     * depend on parsing succeeding, and the parser's result is handed straight to showHourly.
     */
    public List<WeatherHourBean> saveHour(Integer i) {
        LocalDataDao.saveHourForecastData(cityId, dataKey);
        return WeatherJsonParser.parseHourWeather(dataKey);
    }

    public void deliverHour(List<WeatherHourBean> beans) {
        presenter.view.showHourly(beans);
    }
}
