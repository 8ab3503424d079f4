package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * City loads for the city screens: the stored cities, a city's weather, search by name, lookup by
 * location and by id.
 */
public interface WeatherPresenter2 extends Presenter {
    void loadCities();

    void loadWeatherByCity(String areaId, String areaName);

    void searchCityByName(String name, boolean auto);

    void loadWeatherByLocation(double lon, double lat, boolean verifyByMarker, boolean verifyByRequest, boolean refreshData);

    void selectCityById(String areaId, boolean cityWeather);
}
