/*
 * Callbacks for a weather screen: observed weather, weather images, a geo location with three
 * boolean flags, and a city bean with an isChinese flag. Only images and weather have error
 * callbacks, each taking a code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherImageBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.List;

public interface WeatherView2 extends BaseView{
    public void showObserve(WeatherObserveData observeData);
    public void showImages(List<WeatherImageBean> weatherImageBeans);
    public void showImagesError(int code,String msg);
    public void showLocation(WeatherGeo weatherGeo,boolean cache,boolean isHttp,boolean showDate);
    public void showWeatherError(int code,String msg);
    public void showCity(CityBean cityBean,boolean isChinese);


}
