/*
 * OkHttp interceptor that adds the stored access token as a query parameter to requests that flag
 * themselves as needing one. It reads the token from SpUtils on every request, so a renewed token
 * is used without rebuilding the client.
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
 * 描述：给需要登录的请求带上 access_token
 * 注册在 AccessTokenInterceptor 之后，所以带的是续期后的 token。
 */
class ApiSignInterceptor implements Interceptor {

    /**
     * 只处理查询串里 is_need_access_token=1 的请求；已带 access_token（续期请求）或本地没有 token 时原样发出
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // Both checks read the parsed query. A flag value other than exactly "1" leaves the
        // request unchanged.
        if ("1".equals(httpUrl.queryParameter("is_need_access_token"))
                && httpUrl.queryParameter("access_token") == null) {
            String accessToken = SpUtils.getInstance().getString("access_token");
            if (!TextUtils.isEmpty(accessToken)) {
                // addQueryParameter appends, so the flag and all other existing parameters stay in
                // the URL.
                HttpUrl signedUrl = httpUrl.newBuilder().addQueryParameter("access_token", accessToken).build();
                request = request.newBuilder().url(signedUrl).build();
            }
        }
        return chain.proceed(request);
    }
}
