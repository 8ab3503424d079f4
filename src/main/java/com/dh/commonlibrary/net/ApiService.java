/*
 * Declares the Retrofit endpoints that ApiClient calls. Most take a full or relative @Url, with
 * parameters sent as a query map, form fields or a JSON body. They differ by the
 * domain_header_name header they attach, or none, and by returning an Observable for Rx use or a
 * Call for direct execution.
 */
package com.dh.commonlibrary.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 描述：网络请求方式集合
 */
public interface ApiService {

    /**
     * The only method with a fixed path, which is resolved against the base URL.
     */
    @GET("v2/app.datablock/getlist.html")
    Observable<ResponseBody> getDataBlockList(@Query("bid") String bid, @Query("app_id") String appId);

    @GET
    @Headers({"domain_header_name:toolapid1xz"})
    <T> Observable<ResponseBody> getByUrl(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    @Headers({"domain_header_name:toolapi2d1xz"})
    Observable<ResponseBody> postJson(@Url String url, @Body RequestBody body);

    @POST
    @Headers({"domain_header_name:toolapi2d1xz"})
    Call<ResponseBody> postJsonCall(@Url String url, @Body RequestBody body);

    @GET
    @Headers("domain_header_name:toolapi2d1xz")
    <T> Observable<ResponseBody> getWithHeader(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    @Headers("domain_header_name:toolapi2d1xz")
    <T> Call<ResponseBody> getCall(@Url String url, @QueryMap Map<String, Object> params);

    @Headers("domain_header_name:toolapi2d1xz")
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    //提交意见反馈
    @Headers("domain_header_name:feedback")
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> postFeedback(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * Same as postForm, but without the domain_header_name header.
     */
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> postFormPlain(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    <T> Observable<ResponseBody> getWithQueryMap(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The Call form of getWithQueryMap, used by renewToken for its blocking renewal request.
     */
    @GET
    <T> Call<ResponseBody> getWithQueryMapCall(@Url String url, @QueryMap Map<String, Object> params);
}
