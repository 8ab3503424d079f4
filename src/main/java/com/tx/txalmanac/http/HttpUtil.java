/*
 * Sends GET requests to the almanac API with OkHttp and delivers results on the main thread. Both
 * requestGet overloads build the request through get, which resolves the path against the base
 * URL, appends the parameters and enqueues the call. OkHttp runs their callbacks on its own
 * threads, so each result is re-posted through mainHandler. One overload passes the raw body; the
 * other parses the JSON envelope and converts data to the callback's type argument.
 */
package com.tx.txalmanac.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 黄历工具接口（index.html、dayyi.html、detail.html、jieqi.html、jieri.html）的 GET 请求，参数放在查询串里，回调在主线程，tag 为请求路径。
 * 与 ApiClient 同一个服务器（系统属性 api.base.url 可改）。
 */
public class HttpUtil {

    private static final HttpUtil INSTANCE = new HttpUtil();

    /**
     * One client serves all requests, each limited to 30 seconds for connecting and 30 for
     * reading.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 响应体原样交给 onNext
     */
    public void requestGet(final String path, Map<String, Object> params, final RxStringCallback callback) {
        get(path, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            // A cancelled call goes to onCancel and any other failure to onError,
                            // both with code -1.
                            callback.onCancel(path, new Throwable(e, -1));
                        } else {
                            callback.onError(path, new Throwable(e, -1));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = readBody(response);
                } catch (final IOException e) {
                    // Read failures, including non-2xx statuses raised by readBody, go through
                    // onFailure and reach onError like network errors.
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onNext(path, body);
                    }
                });
            }
        });
    }

    /**
     * 解析响应：code 取 error_code（没有时取 code），message 取 msg，data 按 callback 的类型参数解析
     */
    public <T> void requestGet(final String path, Map<String, Object> params, final ResponseResultCallBack<T> callback) {
        get(path, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            callback.onCancel(path, new Throwable(e, -1));
                        } else {
                            callback.onError(path, new Throwable(e, -1));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject json = new JsonParser().parse(readBody(response)).getAsJsonObject();
                    // error_code wins when present; a body with neither key throws and ends in
                    // onError with code -2.
                    final int code = json.has("error_code") ? json.get("error_code").getAsInt() : json.get("code").getAsInt();
                    final String message = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                    JsonElement data = json.get("data");
                    // data is converted only on code 0; any other code reaches onNext with a null
                    // result. Example: {"code":3,"msg":"busy"} gives onNext(path, 3, "busy",
                    // null).
                    final T result = code == 0 && data != null ? new Gson().<T>fromJson(data, dataType(callback)) : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNext(path, code, message, result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception in this branch (an HTTP error, malformed JSON, a
                            // missing code or a failed conversion) arrives as onError with code
                            // -2, never onCancel.
                            callback.onError(path, new Throwable(e, -2));
                        }
                    });
                }
            }
        });
    }

    private void get(String path, Map<String, Object> params, Callback callback) {
        // resolve follows URL rules, so a path starting with "/" replaces the base path instead of
        // appending to it.
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("api.base.url", "https://api.example/")).resolve(path).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values pass through String.valueOf, so a null value is sent as the text "null".
            url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(callback);
    }

    /**
     * 非 2xx 按出错处理
     */
    private static String readBody(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The finally block closes the response, so the body can be read only once, here.
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * 匿名子类 new ResponseResultCallBack<X>() 的 X
     */
    private static Type dataType(ResponseResultCallBack<?> callback) {
        // The callback's class must extend ResponseResultCallBack directly with a type argument; a
        // raw subclass makes the cast fail, which the caller reports as onError with -2.
        return ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
