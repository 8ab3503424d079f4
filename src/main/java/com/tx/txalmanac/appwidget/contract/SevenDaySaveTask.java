/*
 * Stores downloaded forecast JSON under the city id, parses it and shows it together with the
 * observation it carried.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

class SevenDaySaveTask implements BackgroundTask<Integer, List<Weather7DayBean>> {

    final CalendarWidgetPresenter presenter;
    final String cityId;
    final String json;
    final String widgetId;
    final WeatherObserveData observe;

    SevenDaySaveTask(CalendarWidgetPresenter presenter, String cityId, String json, String widgetId, WeatherObserveData observe) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.json = json;
        this.widgetId = widgetId;
        this.observe = observe;
    }

    @Override
    public List<Weather7DayBean> doInBackground(Integer integer) {
        // Saving comes before parsing, so the raw text is cached even if parsing yields nothing.
        LocalDataDao.saveSevenDayData(cityId, json);
        List<Weather7DayBean> weather7DayBeen = WeatherJsonParser.parseSevenDayWeather(json);
        return weather7DayBeen;
    }

    @Override
    public void onPostExecute(List<Weather7DayBean> weather7DayBeen) {
        // The parsed list may be null and is shown as it is.
        presenter.view.showForecast(widgetId, weather7DayBeen, observe);
    }
}
