/*
 * Stores a fetched air-quality response for a city and shows the parsed result. The presenter's
 * showAirFromCache starts it, and doInBackground casts its argument to Integer.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

class SaveAirTask implements BackgroundTask {
    final WeatherPresenter3 presenter;
    final String cityId;
    final String response;

    SaveAirTask(WeatherPresenter3 presenter, String cityId, String response) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.response = response;
    }

    @Override
    public Object doInBackground(final Object obj) {
        return cacheAir((Integer) obj);
    }

    @Override
    public void onResult(final Object obj) {
        deliverAir((AirBean) obj);
    }

    /**
     * Writes the raw response to local storage first, then parses it. The parsed bean is shown as
     * is, with no null check or network fallback.
     */
    public AirBean cacheAir(Integer i) {
        LocalDataDao.saveAirData(cityId, response);
        return WeatherJsonParser.parseAir(response);
    }

    public void deliverAir(final AirBean airBean) {
        presenter.view.showAir(airBean);
    }
}
