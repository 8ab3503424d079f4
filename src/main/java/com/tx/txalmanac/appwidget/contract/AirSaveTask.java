/*
 * Writes freshly downloaded air JSON into the city's cache and then shows the parsed result on the
 * widget.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.weather.AirBean;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.WeatherJsonParser;

class AirSaveTask implements BackgroundTask<Integer, AirBean> {

    final CalendarWidgetPresenter presenter;
    final String cityId;
    final String json;
    final String widgetId;

    AirSaveTask(CalendarWidgetPresenter presenter, String cityId, String json, String widgetId) {
        this.presenter = presenter;
        this.cityId = cityId;
        this.json = json;
        this.widgetId = widgetId;
    }

    @Override
    public AirBean doInBackground(Integer integer) {
        // Saving comes before parsing, so the raw string is cached even when parseAir yields
        // nothing.
        LocalDataDao.saveAirData(cityId, json);
        return WeatherJsonParser.parseAir(json);
    }

    @Override
    public void onPostExecute(AirBean airBean) {
        // Whatever parseAir returned is shown with no further check, null included.
        presenter.view.showAir(widgetId, airBean);
    }
}
