/*
 * Stores a fetched weather-index response for a city and shows the parsed index. The field named
 * dataKey carries the response text that showIndexFromCache supplies.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

class SaveIndexTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final String cityId;
    final String dataKey;

    SaveIndexTask(WeatherPresenter3 presenter, String cityId, String dataKey) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return saveIndex((Integer)obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverIndex((WeatherIndexBean)obj);
    }

    /**
     * Persists the raw text under cityId and then parses the same text. The bean is shown whether
     * or not parsing produced one.
     */
    public WeatherIndexBean saveIndex(Integer integer) {
        LocalDataDao.saveWeatherIndexData(cityId, dataKey);
        return WeatherJsonParser.parseWeatherIndex(dataKey);
    }

    public void deliverIndex(WeatherIndexBean indexBean) {
        presenter.view.showIndex(indexBean);
    }
}
