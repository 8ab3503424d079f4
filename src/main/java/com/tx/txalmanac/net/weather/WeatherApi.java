/*
 * Retrofit endpoints for the two weather lookups, each returning the raw response body as an
 * Observable; both take the minute stamp, short appid and signature key that WeatherClient
 * computes.
 */
package com.tx.txalmanac.net.weather;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

public interface WeatherApi {

    @GET("data/")
    Observable<ResponseBody> fetchCityWeather(@Query("areaid") String areaId, @Query("type") String type, @Query("date") String date, @Query("appid") String appid, @Query("key") String key);


    /**
     * Only this method carries the domain header; fetchCityWeather is sent to the Retrofit base
     * URL as is.
     */
    @Headers({"domain_header_name:geo_weather"})
    @GET("ag9n/")
    Observable<ResponseBody> fetchGeoWeather(@Query("lon") String lon, @Query("lat") String lat, @Query("date") String date, @Query("appid") String appid, @Query("key") String key);

}
