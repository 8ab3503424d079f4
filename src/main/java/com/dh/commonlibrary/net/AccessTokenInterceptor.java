/*
 * Before each request whose URL has is_need_access_token=1, asks ApiClient to renew the stored
 * access token if one is stored. The request then goes on unchanged.
 */
package com.dh.commonlibrary.net;

import android.text.TextUtils;

import com.dh.commonutilslib.SpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：AccessToken 拦截器
 */
class AccessTokenInterceptor implements Interceptor {
    final ApiClient apiClient;
    AccessTokenInterceptor(ApiClient apiClient){
        this.apiClient = apiClient;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request =  chain.request();
            HttpUrl httpUrl = request.url();
            String is_need_access_token = httpUrl.queryParameter("is_need_access_token");
            if (!TextUtils.isEmpty(is_need_access_token)) {
                if("1".equals(is_need_access_token)){
                    String old_accessToken = SpUtils.getInstance().getString("access_token");
                    // The renewal request itself carries is_need_access_token=1 and passes through
                    // this same client. Without this URL check, renewToken would call itself
                    // again.
                    if (!TextUtils.isEmpty(old_accessToken) && !httpUrl.toString().contains("v1/pass.token/renewal.html?is_need_access_token=1")) {
                        apiClient.renewToken(request,old_accessToken);
                    }
                }
            }
        return chain.proceed(request);
    }
}
