/*
 * Parses an observed-weather response, stores it only if parsing gives data, and then shows either
 * the data or an error. It is started by the presenter's loadObserveFromCache.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

/**
 * 保存到本地
 */
class SaveObserveTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    /**
     * The raw response text to parse and possibly store.
     */
    final String response;
    /**
     * The storage key. Through ObserveNetCallback it holds the city id.
     */
    final String dataKey;
    /**
     * Passed to showObserve as its second argument. The caller supplies the cache task's skipCache
     * value here.
     */
    final boolean forceShow;

    SaveObserveTask(WeatherPresenter3 presenter, String response, String dataKey, boolean forceShow) {
        this.presenter = presenter;
        this.response = response;
        this.dataKey = dataKey;
        this.forceShow = forceShow;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return saveObserve((Integer)obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverObserve((WeatherObserveData) obj);
    }

    /**
     * Unlike the other save tasks, it parses first. Text that yields null is never written to
     * storage, so an earlier cached observation is not overwritten by it.
     */
    public WeatherObserveData saveObserve(Integer integer) {
        WeatherObserveData data = WeatherJsonParser.parseObserveWeather(response);
        if (data != null) {
            LocalDataDao.saveObserveData(dataKey, response);
        }
        return data;
    }

    public void deliverObserve(WeatherObserveData data) {
        // A null result reports an error through show7DayError, with code -1 and a fixed message.
        if (data == null) {
            presenter.view.show7DayError(-1, "获取数据失败");
        } else {
            presenter.view.showObserve(data, forceShow);
        }
    }
}
