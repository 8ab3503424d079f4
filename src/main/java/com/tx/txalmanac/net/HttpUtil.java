/*
 * Fetches the raw data-block list with its own OkHttpClient, not ApiClient, and delivers the
 * unparsed response body to an IResponseCallback2 on the main thread. getCsData2 builds the URL
 * and enqueues the call. Both the failure path and the response path go through post, which calls
 * onNext then onCompleted when there is a body, and onError otherwise. The singleton holds one
 * client and one main-looper Handler, which every call shares.
 */
package com.tx.txalmanac.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 测算页的数据：原样返回整个响应体 {"error_code":0,"data":{"<bid>":[BaseCSItem…]}}，回调在主线程。
 * 与 ApiClient 同一个服务器（系统属性 api.base.url 可改）。
 */
public class HttpUtil {

    private static final HttpUtil INSTANCE = new HttpUtil();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * bids、limits 为逗号分隔、按位置对应的数据块 id 与条数
     */
    public void getCsData2(String bids, String limits, final IResponseCallback2<String> callback) {
        // resolve keeps the base URL's path only up to its last slash, so the base must end in "/"
        // for the relative path to be added to it. HttpUrl.get throws IllegalArgumentException if
        // the base is malformed.
        HttpUrl url = HttpUrl.get(System.getProperty("api.base.url", "https://api.example/"))
                .resolve("v1/app.datablock/getlist.html").newBuilder()
                .addQueryParameter("bid", bids)
                .addQueryParameter("limit", limits)
                .addQueryParameter("app_id", "32")
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, -1, "数据获取失败，请检查网络设置", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Any 2xx status counts as success, even when error_code in the JSON is
                        // non-zero; checking that field is left to the caller.
                        post(callback, 0, null, response.body().string());
                    } else {
                        post(callback, response.code(), "数据加载失败，请重试", null);
                    }
                } catch (IOException e) {
                    post(callback, -1, "数据获取失败，请检查网络设置", null);
                } finally {
                    // Runs on every path, so the response is closed even after a read error.
                    response.close();
                }
            }
        });
    }

    private void post(final IResponseCallback2<String> callback, final int code, final String message, final String body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a null body selects onError. A successful response always reaches onNext,
                // even if its body string is empty.
                if (body != null) {
                    callback.onNext(body);
                    callback.onCompleted();
                } else {
                    callback.onError(code, message);
                }
            }
        });
    }
}
