package com.dh.commonlibrary.net;

import android.text.TextUtils;

import com.dh.commonutilslib.SpUtils;

import java.io.IOException;

import okhttp3.ac;
import okhttp3.af;
import okhttp3.ag;
import okhttp3.ap;
import okhttp3.as;

/**
 * 描述：AccessToken 拦截器
 */
class AccessTokenInterceptor implements af {
    final ApiClient apiClient;
    AccessTokenInterceptor(ApiClient apiClient){
        this.apiClient = apiClient;
    }
    /**
     * Renewal runs only when is_need_access_token is exactly "1" and a token is stored. The
     * request then proceeds as built, and renewal only updates stored values.
     */
    @Override
    public as intercept(ag chain) throws IOException {
        ap request =  chain.request();
            ac httpUrl = request.a();
            String is_need_access_token = httpUrl.c("is_need_access_token");
            if (!TextUtils.isEmpty(is_need_access_token)) {
                if("1".equals(is_need_access_token)){
                    String old_accessToken = SpUtils.getInstance().getString("access_token");
                    // Excludes the renewal call itself, which carries the same flag, so renewToken
                    // is not re-entered.
                    if (!TextUtils.isEmpty(old_accessToken) && !httpUrl.toString().contains("v1/pass.token/renewal.html?is_need_access_token=1")) {
                        apiClient.renewToken(request,old_accessToken);
                    }
                }
            }
        return chain.proceed(request);
    }
}
