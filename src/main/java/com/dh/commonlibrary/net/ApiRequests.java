/*
 * Adds fixed parameters to common requests and sends them through ApiClient's header-tagged GET.
 */
package com.dh.commonlibrary.net;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 描述：对网络请求的二次封装，避免每次发送网络请求时传入不变的参数
 */
public class ApiRequests {

    private static Subscription requestWithAppId(int appId, String url, Map<String, Object> params, ResultCallback resultCallback) {
        // Writes into the caller's map, so the map must be mutable and keeps app_id afterwards.
        // Storing app_id as a String lets getAppIdFromParams find it.
        params.put("app_id", String.valueOf(appId));
        return ApiClient.getInstance().getDataWithHeader(url, params, resultCallback);
    }

    public static Subscription getHolidays(int appId, int year, ResultCallback<String> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("isdetail", 0);
        return requestWithAppId(appId, "v1/base.jiejiari/getlist.html", params, resultCallback);
    }
}
