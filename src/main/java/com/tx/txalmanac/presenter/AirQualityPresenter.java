/*
 * Shows a city's air quality, preferring the local weather cache. A background task reads the
 * cached air JSON and parses it only if it was updated less than five minutes ago. Otherwise the
 * result step queries the network. A successful response is cached and parsed in a second
 * background task, then shown by the view. Network errors go to the view's onAirError. Every task
 * and request is registered with addSubscription.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

/**
 * 空气质量对应的P
 */
public class AirQualityPresenter extends BasePresenter<AirView> implements AirContract {

    /**
     * 加载当前的空气质量
     */
    public void loadAirQuality(String city, String airCode) {
        AirQueryTask queryTask = new AirQueryTask(this, city, airCode);
        addSubscription(ThreadUtils.executeTask(queryTask));
    }

    /**
     * 缓存空气质量
     */
    final void cacheAirQuality(String city, String airJson) {

        addSubscription(ThreadUtils.executeTask(new AirCacheTask(this, city, airJson)));
    }

    private static class AirQueryTask implements BackgroundTask<Integer, AirBean> {
        private final AirQualityPresenter presenter;
        private final String city;
        private final String airCode;

        public AirQueryTask(AirQualityPresenter presenter, String city, String airCode) {
            this.presenter = presenter;
            this.city = city;
            this.airCode = airCode;
        }

        @Override
        public AirBean doInBackground(Integer input) {
            AirBean airBean = null;
            List<WeatherCacheData> caches = LocalDataDao.getWeatherCache(city);
            // Only the first cached row for the city is checked. With no rows, an empty air JSON
            // or a stale one, the result stays null and the network path runs.
            if (caches.size() > 0) {
                WeatherCacheData cacheData = caches.get(0);
                String airJson = cacheData.getAirData();
                long lastAirTime = cacheData.getUpdateAirTime();
                //判断是否需要重新请求（5min）
                if (!TextUtils.isEmpty(airJson) && (System.currentTimeMillis() - lastAirTime < 5 * 60 * 1000)) {
                    // Example: a row updated three minutes ago gives 180000 ms, under the 300000
                    // ms limit, so the cached JSON is parsed. At six minutes, 360000 ms fails the
                    // test and nothing is parsed here.
                    airBean = WeatherJsonParser.parseAir(airJson);
                }
            }
            return airBean;
        }
        @Override
        public void onPostExecute(AirBean airBean) {
            if (airBean != null) {
                presenter.view.onAirLoaded(airBean);
            } else {
                // The network query takes the city together with airCode, and the subscription is
                // added to the presenter so it is tracked like the tasks.
                Subscription subscription = WeatherClient.getInstance().queryCityWeather(city, airCode, new AirNetCallback(this));
                presenter.addSubscription(subscription);
            }
        }

        private static class AirNetCallback implements ResultCallback<String> {

            private final AirQueryTask task;

            AirNetCallback(AirQueryTask task) {
                this.task = task;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                task.presenter.view.onAirError(code, msg);
            }

            @Override
            public void onSuccess(String jsonBody) {
                // Success does not update the view here. The raw body is handed to
                // cacheAirQuality, whose task saves, parses and then shows it.
                task.presenter.cacheAirQuality(task.city, jsonBody);
            }
        }
    }
    //从网络获取到空气质量，缓存，并显示
    private static class AirCacheTask implements BackgroundTask<Integer, AirBean> {

        private final AirQualityPresenter presenter;

        private final String city;

        private final String airJson;

        public AirCacheTask(AirQualityPresenter presenter, String city, String airJson) {

            this.presenter = presenter;
            this.city = city;
            this.airJson = airJson;
        }

        @Override
        public AirBean doInBackground(Integer input) {

            // The raw JSON is stored first, as received, and the value shown is then parsed from
            // that same string.
            LocalDataDao.saveAirData(city, airJson);
            AirBean airBean = WeatherJsonParser.parseAir(airJson);
            return airBean;
        }

        @Override
        public void onPostExecute(AirBean airBean) {

            presenter.view.onAirLoaded(airBean);
        }
    }
}
