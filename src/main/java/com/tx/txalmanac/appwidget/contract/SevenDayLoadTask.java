/*
 * Shows the seven-day forecast for a city from a cached copy less than 30 minutes old, or
 * otherwise queries the network, with SevenDayNetCallback and SevenDaySaveTask finishing the job.
 * The observation given at construction is passed unchanged to every showForecast call along the
 * way.
 */
package com.tx.txalmanac.appwidget.contract;

import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

class SevenDayLoadTask implements BackgroundTask<String, List<Weather7DayBean>> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;
    final WeatherObserveData observe;
    final String cityId;

    SevenDayLoadTask(CalendarWidgetPresenter presenter, String widgetId, WeatherObserveData observe, String cityId) {
        this.presenter = presenter;
        this.widgetId = widgetId;
        this.observe = observe;
        this.cityId = cityId;
    }

    @Override
    public List<Weather7DayBean> doInBackground(String s) {
        // The cache is looked up by the input s. loadSevenDayForecast passes cityId to runAsync
        // together with this task.
        List<WeatherCacheData> weatherCacheData = LocalDataDao.getWeatherCache(s);
        if (weatherCacheData.size() > 0) {
            WeatherCacheData data = weatherCacheData.get(0);
            String sevenDayData = data.getSevenDayData();
            long updateTime = data.getUpdateSevenTime();
            // The window is 1,800,000 ms, and an empty forecast string counts as missing whatever
            // its timestamp.
            if (!TextUtils.isEmpty(sevenDayData) && System.currentTimeMillis() - updateTime < 30 * 60 * 1000) {
                return WeatherJsonParser.parseSevenDayWeather(sevenDayData);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(List<Weather7DayBean> weather7DayBeen) {
        if (weather7DayBeen != null) {
            LogUtils.log("dh", "本地有7天预报数据-----");
            presenter.view.showForecast(widgetId, weather7DayBeen, observe);
        } else {
            LogUtils.log("dh", "本地没7天预报数据-----");
            WeatherClient client = WeatherClient.getInstance();
            // The "forecast7d" query's subscription is registered so it is tracked with the
            // presenter's other requests.
            Subscription request = client.queryCityWeather(cityId, "forecast7d", new SevenDayNetCallback(this));
            presenter.addSubscription(request);
        }
    }
}
