package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * Loads for the weather screen: observed weather, the city record and weather by coordinates.
 */
public interface WeatherPresenterContract  extends Presenter{

    void loadObserveData(String areaId, String city);

    void loadCity(String cityId, boolean isLocation);

    void loadWeather(double latitude, double longitude, boolean cityLoaded, boolean observeLoaded, boolean imagesLoaded);
}
