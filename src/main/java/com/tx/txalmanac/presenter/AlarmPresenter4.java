/*
 * Loads weather alarms for a city and prefers a recent local cache over the network. loadAlarms
 * starts a task that reads the cached alarm text for the city id. A non-null parsed list goes
 * straight to the view, while null triggers a city weather request. On a successful reply, a
 * second task stores the raw response for the same city id, parses it and shows the result. Both
 * city values are captured once, and every subscription started here is handed to the base
 * presenter.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

public class AlarmPresenter4 extends BasePresenter<AlarmView4> implements AlarmPresenterContract2 {
    public void loadAlarms(final String inCityId, String inCityName) {

        // These final copies let the anonymous task and callback below read the city id and name.
        final String cityId = inCityId;
        final String cityName = inCityName;

        addSubscription(ThreadUtils.execute(new BackgroundTask<Integer,List<AlarmData>>() {
            @Override
            public List<AlarmData> doInBackground(Integer input) {
                return loadCachedAlarms(input);
            }

            @Override
            public void onPostExecute(List<AlarmData> result) {
                deliverOrFetch(result);
            }

            // Returns null, meaning fetch, in three cases: the city has no cache rows, the alarm
            // text is null or empty, or it was updated 300000 ms (five minutes) ago or more. For
            // example, an update 200000 ms ago is parsed, but one exactly 300000 ms ago is not,
            // because the comparison is strict.
            private List<AlarmData> loadCachedAlarms(Integer input) {
                List<WeatherCacheData> cacheDatas = LocalDataDao.getWeatherCache(cityId);
                List<AlarmData> result = null;
                // Only the first cache row is consulted.
                if(cacheDatas.size()>0){
                    WeatherCacheData cacheData = cacheDatas.get(0);
                    String cache = cacheData.getAlarmData();
                    long time = cacheData.getUpdateAlarmTime();
                    if(!TextUtils.isEmpty(cache) && System.currentTimeMillis() - time < 300000){
                        result = WeatherJsonParser.parseAlarms(cache);
                    }
                }
                return result;
            }

            private void deliverOrFetch(List<AlarmData> result) {
                // Any non-null list, even an empty one, is shown without a network call.
                if(result!=null){
                    view.showAlarms(result);
                }else{
                    Subscription subscription = WeatherClient.getInstance().queryCityWeather(cityId, cityName, new ResultCallback<String>() {
                        @Override
                        public void onSuccess() {

                        }
                        @Override
                        public void onError(int code,String msg) {

                        }
                        @Override
                        public void onSuccess(final String response) {

                            addSubscription(ThreadUtils.execute(new BackgroundTask<Integer,List<AlarmData>>() {
                                @Override
                                public List<AlarmData> doInBackground(Integer input) {
                                    return saveAndParse(input);
                                }

                                @Override
                                public void onPostExecute(List<AlarmData> result) {
                                    deliverAlarms(result);
                                }

                                // The raw response is saved under the same city id that
                                // loadCachedAlarms reads with, and only then parsed.
                                private List<AlarmData> saveAndParse(Integer input) {
                                    //缓存请求的天气
                                    LocalDataDao.saveAlarmWeatherData(cityId, response);
                                    return WeatherJsonParser.parseAlarms(response);
                                }
                                private void deliverAlarms(List<AlarmData> result) {
                                    view.showAlarms(result);
                                }
                            }));

                        }
                    });
                    addSubscription(subscription);
                }

            }
        }));



    }
}
