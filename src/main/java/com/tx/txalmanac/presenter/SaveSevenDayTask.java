/*
 * Stores a fetched seven-day forecast for a city and shows the parsed days. The field named
 * dataKey holds the response text that show7DayFromCache passes in.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

class SaveSevenDayTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final String cityId;
    final String dataKey;

    SaveSevenDayTask(WeatherPresenter3 presenter, String cityId, String dataKey) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.dataKey = dataKey;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return saveWeather7Day((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliver7Day((List<Weather7DayBean>) obj);
    }

    /**
     * Writes the raw JSON under cityId first, then parses that same text. Whatever list the parser
     * returns, even null, goes to show7Day.
     */
    public List<Weather7DayBean> saveWeather7Day(Integer i) {
        LocalDataDao.saveSevenDayData(cityId, dataKey);
        return WeatherJsonParser.parseSevenDayWeather(dataKey);
    }

    public void deliver7Day(List<Weather7DayBean> beans) {
        presenter.view.show7Day(beans);
    }
}
