/*
 * Singleton client that signs and sends two weather queries and delivers the raw body text to a
 * ResultCallback on the Android main thread. Each query formats the current minute as
 * yyyyMMddHHmm, builds a reference URL holding the full app id, signs it with HMAC-SHA1 and
 * encodes the digest as the key parameter, while the request itself carries only the first six
 * characters of the id. Requests run on the io scheduler. dispatchResult, notifyCompleted and
 * CompletionSubscriber form a separate callback path that the two query methods do not use.
 */
package com.tx.txalmanac.net.weather;

import android.text.TextUtils;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.EncodeUtils;
import com.tx.txalmanac.interceptor.DomainHeaderInterceptor;
import com.tx.txalmanac.utils.HmacSha1Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherClient {
    /**
     * Maps domain keys to hosts; getBaseUrls returns this same map, not a copy, so callers see and
     * can change its entries.
     */
    private final Map<String, String> baseUrls = new HashMap<>();
    private WeatherApi api;

    /**
     * Package-private, so the shared instance comes from WeatherClientHolder through getInstance.
     */
    WeatherClient() {
        // The Retrofit base URL below is the app_weather host. geo_weather is the value
        // fetchGeoWeather sends in its domain header. The system property api.base.url overrides
        // each host (e.g. a test server).
        baseUrls.put("app_weather", System.getProperty("api.base.url", "http://webapi.weather.com.cn/"));
        // Both entries read the same property, so setting it points both keys at one host.
        baseUrls.put("geo_weather", System.getProperty("api.base.url", "http://geo.weathercn.com/"));
        OkHttpClient.Builder httpclient = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        httpclient.connectTimeout(30L, TimeUnit.SECONDS);
        httpclient.addInterceptor(new DomainHeaderInterceptor());
        OkHttpClient okHttpClient = httpclient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://webapi.weather.com.cn/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        api = retrofit.create(WeatherApi.class);
    }

    public Map<String, String> getBaseUrls() {
        return baseUrls;
    }

    public static WeatherClient getInstance() {
        return WeatherClientHolder.instance;
    }

    /**
     * Turns an error message into an onError call. A message starting with -1 is split on colons:
     * "-1:timeout" gives onError(-1, "timeout"), while "-1" alone gives onError(0, ""). Any other
     * text, null or empty included, is passed on as onError(0, result). With a null callback
     * nothing happens.
     */
    final void dispatchResult(String result, ResultCallback callback) {
        if (null != callback) {
            if (!TextUtils.isEmpty(result) && result.startsWith("-1")) {
                String[] tmp = result.split(":");
                if (tmp.length >= 2) {
                    callback.onError(-1, tmp[1]);
                } else {
                    callback.onError(0, "");
                }
            } else {
                callback.onError(0, result);
            }
        }
    }

    /**
     * Completion is reported as the no-argument onSuccess(); a null callback is skipped.
     */
    final void notifyCompleted(ResultCallback callback) {
        if (null != callback) {
            callback.onSuccess();
        }
    }

    /**
     * @param areaId 区域编码
     */
    public Subscription queryCityWeather(String areaId, String type, ResultCallback<String> callback) {
        // A new formatter per call avoids sharing SimpleDateFormat across threads; the same
        // 12-digit minute stamp goes into both the signed text and the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String date = sdf.format(new Date());
        // 请求参数只带 appid 前 6 位，签名用完整 appid
        String appid = "YOUR_WEATHER_APP_ID".substring(0, 6);
        // The signed text lists areaid, type, date and the full appid in that order; the key is
        // computed over this string, not over the URL Retrofit actually builds.
        String urlStr = String.format("http://webapi.weather.com.cn/data/?areaid=%1$s&type=%2$s&date=%3$s&appid=%4$s", areaId, type, date, "YOUR_WEATHER_APP_ID");
        try {
            // Any exception from signing, encoding or subscribing is caught below, and the method
            // then returns null instead of a Subscription without calling the callback.
            String key = EncodeUtils.encode(HmacSha1Util.hmacSha1(urlStr, "YOUR_WEATHER_SIGN_KEY"));
            // Subscribing starts the request; unsubscribing through the returned Subscription also
            // runs on the io scheduler.
            return api.fetchCityWeather(areaId, type, date, appid, key)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport and HTTP errors arrive here as code -1; callback is used
                            // without a null check, so callers must pass one.
                            callback.onError(-1, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw-typed Subscriber receives Object; the cast relies on
                            // WeatherApi declaring Observable<ResponseBody>.
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                // string() reads the whole body, so it can be consumed once; a
                                // read failure is reported as onError(-1, message).
                                String responsedata = responseBody.string();
                                callback.onSuccess(responsedata);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(-1, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param lon      经度
     * @param lat      纬度
     */
    public Subscription queryGeoWeather(String lon, String lat, ResultCallback<String> callback) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        String date = sdf.format(new Date());
        String appid = "YOUR_WEATHER_APP_ID".substring(0, 6);
        // Same signing scheme as queryCityWeather, over lon, lat, date and the full appid; the
        // signed text always names the geo host, whatever api.base.url is set to.
        String urlStr = String.format("http://geo.weathercn.com/ag9n/?lon=%1$s&lat=%2$s&date=%3$s&appid=%4$s", lon
                , lat, date, "YOUR_WEATHER_APP_ID");
        try {
            String key = EncodeUtils.encode(HmacSha1Util.hmacSha1(urlStr, "YOUR_WEATHER_SIGN_KEY"));
            // Scheduling, error codes and body handling match queryCityWeather.
            return api.fetchGeoWeather(lon, lat, date, appid, key)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(-1, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                String responsedata = responseBody.string();
                                callback.onSuccess(responsedata);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(-1, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forwards stream events to a WeatherClient's helpers: completion goes to notifyCompleted,
     * errors go through dispatchResult with the throwable's message, and each item goes to
     * onSuccess when a callback is set. No constructor sets the fields, so client must be assigned
     * before subscribing or onCompleted and onError will fail.
     */
    static class CompletionSubscriber extends Subscriber {
        WeatherClient client;
        ResultCallback callback;

        @Override
        public void onCompleted() {
            client.notifyCompleted(callback);
        }

        @Override
        public void onError(Throwable e) {
            client.dispatchResult(e.getMessage(), callback);
        }

        @Override
        public void onNext(Object o) {
            if (null != callback) {
                callback.onSuccess(o);
            }
        }
    }
}
