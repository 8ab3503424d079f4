/*
 * Retrofit declaration of a GET call to oauth2/access_token that trades an app id, secret and
 * authorization code for a raw response body.
 */
package com.dh.mysharelib.auth;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AccessTokenApi {
    @GET("oauth2/access_token") Observable<ResponseBody> requestToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);
}
