/*
 * Sends the app's HTTP requests through one shared Retrofit service and reports results to
 * ResultCallback implementations. Most methods build an Observable from ApiService, move it onto
 * the io scheduler with delivery on the main thread, and subscribe an ApiSubscriber,
 * FeedbackSubscriber or DataBlockSubscriber, which turns the body into callback calls. The Call
 * methods return an unexecuted call instead. Every request passes AccessTokenInterceptor, which
 * may call renewToken synchronously to refresh the token, expiry and renewal time kept in SpUtils.
 */
package com.dh.commonlibrary.net;

import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：网络请求核心类
 */
public class ApiClient {

    private ApiService apiService;
    /**
     * Shared by the Observable methods: it subscribes and unsubscribes on the io scheduler and
     * delivers results on the Android main thread.
     */
    final Observable.Transformer schedulerTransformer = new SchedulerTransformer(this);
    /**
     * Runs on the thread of the intercepted request and blocks it during the renewal call. It is
     * synchronized on the singleton, so concurrent requests renew one at a time, and each later
     * one re-reads the values an earlier renewal stored.
     */
    public synchronized void renewToken(Request oldRequest, String old_accessToken){
        LogUtils.log("dh","tokenRenewal old access_token present："+!TextUtils.isEmpty(old_accessToken));
        long currentTime = System.currentTimeMillis() / 1000;
        LogUtils.log("dh","tokenRenewal currentTime："+currentTime);
        long oldExpiresIn = SpUtils.getInstance().getLong("expires_in");
        long lastTime = SpUtils.getInstance().getLong("last_newal");
        LogUtils.log("dh","tokenRenewal old expiresIn："+oldExpiresIn);
        long currentTimeSubExiresIn = currentTime - oldExpiresIn;
        // expires_in is compared as an absolute time in seconds. Renewal happens when it lies less
        // than 86400 seconds ahead, or when at least 172800 seconds have passed since last_newal.
        // With now 1,000,000 and expires_in 1,050,000 the difference is -50,000, so it renews.
        // With expires_in 1,100,000 it renews only if last_newal is at most 827,200.
        boolean stillCanUseToken = currentTimeSubExiresIn > -3600 * 24 && currentTimeSubExiresIn < 0;
        boolean lastTime_over1day = currentTime - lastTime >= 3600*24*2;
        if (stillCanUseToken || lastTime_over1day) {
            //取新的久accessToken
            String old_appId = null;
            String oldBusiness = null;
            HttpUrl oldHttpUrl = oldRequest.url();
            old_appId = oldHttpUrl.queryParameter("app_id");
            oldBusiness = oldHttpUrl.queryParameter("business");
            // When the request has no business parameter, app_id 32, 22, 25 and 40 map to business
            // 13, 16, 19 and 21. Any other app_id keeps business as found, which may be null.
            if (String.valueOf(32).equals(old_appId)){
                if(TextUtils.isEmpty(oldBusiness)){
                    oldBusiness = String.valueOf(13);
                }
            } else if (String.valueOf(22).equals(old_appId)){
                if(TextUtils.isEmpty(oldBusiness)){
                    oldBusiness = String.valueOf(16);
                }
            } else if (String.valueOf(25).equals(old_appId)){
                if(TextUtils.isEmpty(oldBusiness)){
                    oldBusiness = String.valueOf(19);
                }
            } else if (String.valueOf(40).equals(old_appId)){
                if(TextUtils.isEmpty(oldBusiness)){
                    oldBusiness = String.valueOf(21);
                }
            }

            Call<ResponseBody> call = getRenewalCall("v1/pass.token/renewal.html?is_need_access_token=1",
                    old_appId, oldBusiness, old_accessToken);

            try {
                //同步请求
                Response<ResponseBody> execute = call.execute();
                ResponseBody response = execute.body();
                // Retrofit gives a null body for non-success responses, so those store nothing.
                if (response != null) {
                    //数据获取成功
                    String responseData = response.string();
                    JSONObject jo = new JSONObject(responseData);
                    JSONObject jsonObject = jo.getJSONObject("data");
                    String newAccessToken = jsonObject.getString("token");
                    LogUtils.log("dh","tokenRenewal new access_token received");
                    long newExpiresIn = jsonObject.getLong("expires_in");
                    LogUtils.log("dh","tokenRenewal new expiresIn："+newExpiresIn);
                    // Both token and expires_in are parsed before any write. A response lacking
                    // either throws JSONException and leaves all three stored values unchanged.
                    SpUtils.getInstance().putLong("expires_in", newExpiresIn);
                    SpUtils.getInstance().putString("access_token", newAccessToken);
                    SpUtils.getInstance().putLong("last_newal",currentTime);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ApiClient getInstance() {
        return ApiClientHolder.instance;
    }

    ApiClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(50, TimeUnit.SECONDS);
        okHttpClient.readTimeout(50, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(50, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so token renewal
        // happens before ApiSignInterceptor sees the request.
        okHttpClient.addInterceptor(new AccessTokenInterceptor(this));
        okHttpClient.addInterceptor(new ApiSignInterceptor());

        OkHttpClient okHttp = okHttpClient.build();
        // Relative @GET paths resolve against this base URL, and full @Url values replace it.
        // The system property api.base.url overrides it (e.g. a test server).
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttp)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Delivers the raw body string with no status checks, through DataBlockSubscriber.
     */
    public Subscription getDataBlock(int bId, String appId, ResultCallback<String> callback) {
        return apiService.getDataBlockList(String.valueOf(bId), appId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataBlockSubscriber(this, callback));
    }

    public Subscription getData(String url, Map<String, Object> params, final ResultCallback callback) {
        String appId = getAppIdFromParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.getByUrl(url, params)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

    /**
     * Only a String app_id is read. An Integer such as 25 yields null, so ApiSubscriber can pick
     * no session-expiry broadcast action for that request.
     */
    private String getAppIdFromParams(Map<String, Object> params) {
        String appId = null;
        Object o = params.get("app_id");
        if(o instanceof String){
            appId = (String) o;
        }
        return appId;
    }

    public Subscription getDataWithHeader(String url, Map<String, Object> params, final ResultCallback callback) {
        String appId = getAppIdFromParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.getWithHeader(url, params)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

    public Subscription postJson(String url, String appId, RequestBody body, ResultCallback callback) {
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.postJson(url, body)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

    /**
     * Returns an unexecuted call, which the caller must execute or enqueue.
     */
    public Call<ResponseBody> postJsonCall(String url, String appId, RequestBody body) {
        return apiService.postJsonCall(url, body);
    }

    public Subscription postForm(String url, Map<String, Object> params, final ResultCallback callback) {
        String appId = getAppIdFromParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.postForm(url, params)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

    /**
     * Uses FeedbackSubscriber, which reads code and msg instead of status and data.
     */
    public Subscription postFeedback(String url, Map<String, Object> params, final ResultCallback callback) {
        return apiService.postFeedback(url, params)
                .compose(schedulerTransformer)
                .subscribe(new FeedbackSubscriber(this, callback));
    }

    public Subscription getPlain(String url, Map<String, Object> params, final ResultCallback callback) {
        String appId = getAppIdFromParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.getWithQueryMap(url, params)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

    /**
     * The url already carries is_need_access_token=1, which is how AccessTokenInterceptor
     * recognises and skips this call.
     */
    public Call<ResponseBody> getRenewalCall(String url, String app_id,String business,String old_accessToken) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        params.put("access_token", old_accessToken);
        params.put("app_id",app_id);
        return apiService.getWithQueryMapCall(url, params);
    }

    /**
     * Sends the same year and isdetail parameters as ApiRequests.getHolidays, but returns an
     * unexecuted call.
     */
    public Call<ResponseBody> getHolidayCall(String url, int year, int app_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("isdetail", 0);
        params.put("app_id",String.valueOf(app_id));
        return apiService.getCall(url, params);
    }

    public Subscription postFormPlain(String url, Map<String, Object> params, final ResultCallback callback) {
        String appId = getAppIdFromParams(params);
        ApiSubscriber apiSubscriber = new ApiSubscriber(callback, appId);
        return apiService.postFormPlain(url, params)
                .compose(schedulerTransformer)
                .subscribe(apiSubscriber);
    }

}
