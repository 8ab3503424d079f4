/*
 * Callbacks for the weather and city screens: observed weather, a geocoded location with
 * first-location, saved and located flags, the stored city list, a single or checked city with an
 * isLoc flag, and errors and warnings.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.List;

public interface WeatherView extends BaseView {
    void showObserve(WeatherObserveData bean);
    void showGeo(WeatherGeo bean, boolean isFirstLoc, boolean isSaved, boolean isLoc);
    void showCities(List<CityBean> beans);
    void showCity(CityBean bean, boolean isLoc);
    void showError(int errorCode, String message);

    void showWarning(int errorCode, String message);
    void showCityChecked(CityBean bean, boolean isLoc);
}
