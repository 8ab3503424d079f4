/*
 * Picks the widget's city from the stored city list and starts weather loading for it. When no
 * city is stored, it falls back to the device location.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.appwidget.alarm.AlarmWidgetHelper;
import com.tx.txalmanac.bean.CityBean;

import java.util.List;

class DefaultCityTask implements BackgroundTask<Integer, CityBean> {

    final CalendarWidgetPresenter presenter;
    final String widgetId;
    final boolean needForecast;
    final boolean needAir;

    DefaultCityTask(CalendarWidgetPresenter presenter, String widgetId, boolean needForecast, boolean needAir) {
        this.presenter = presenter;
        this.widgetId = widgetId;
        this.needForecast = needForecast;
        this.needAir = needAir;
    }

    @Override
    public CityBean doInBackground(Integer integer) {
        List<CityBean> cityBeen = AlarmWidgetHelper.queryCities();
        // Only the first stored city is used, and an empty list yields null.
        return cityBeen.size() == 0 ? null : cityBeen.get(0);
    }

    @Override
    public void onPostExecute(CityBean cityBean) {
        if (cityBean != null) {
            LogUtils.log("dh", "本地有城市数据-----");
            // The forecast, when wanted, is chained from the observation task, so only the
            // observation and air loads are started here.
            presenter.loadCachedObserve(widgetId, cityBean.getAreaId(), needForecast);
            if (needAir) presenter.loadAirQuality(widgetId, cityBean.getAreaId());
        } else {
            // With no stored city, the flags are carried through the location and geo lookup to
            // the same loaders.
            presenter.startLocating(widgetId, needForecast, needAir);
        }
    }
}
