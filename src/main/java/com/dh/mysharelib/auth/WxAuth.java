/*
 * Handles WeChat login in two steps: login sends a SendAuth request to the WeChat app, and once
 * the caller holds the returned code, requestAccessToken exchanges it for a token over HTTP
 * through AccessTokenApi. The exchange runs on an io thread and delivers on the Android main
 * thread. At most one subscription is kept, and a new request or release unsubscribes the previous
 * one. A parsed reply, an HTTP error and a parse error each end in an onAuthComplete call, with
 * null for values that could not be read.
 */
package com.dh.mysharelib.auth;

import android.content.Context;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.listener.AuthListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxAuth {

    private Context context;
    // The system property api.base.url overrides the host (e.g. a test server).
    private String baseUrl = System.getProperty("api.base.url", "https://api.weixin.qq.com/") + "sns/";
    private AccessTokenApi api;
    private Subscription subscription;
    private IWXAPI wxApi;
    private String appId = "";

    /**
     * Registers the app id with WeChat and builds the Retrofit client at once, so
     * requestAccessToken can be used right after construction.
     */
    public WxAuth(Context context, String wechatAppId) {
        this.context = context;
        appId = wechatAppId;
        wxApi = WXAPIFactory.createWXAPI(context, wechatAppId, true);
        wxApi.registerApp(wechatAppId);
        initRetrofit();
    }

    /**
     * Detaches the WeChat API and cancels any pending token request, so its result no longer
     * reaches the listener.
     */
    public void release() {
        if (wxApi != null) {
            wxApi.detach();
        }
        unsubscribe();
    }


    public void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, and read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // RxJavaCallAdapterFactory lets AccessTokenApi return an rx Observable instead of a Call.
        Retrofit build = new Retrofit.Builder().baseUrl(baseUrl).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client).build();
        api = build.create(AccessTokenApi.class);
    }

    /**
     * Creates the API on demand with the stored app id when the field is null.
     */
    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        }

        return wxApi;
    }




    public void login() {
        // Without WeChat installed, a toast is shown and no request is sent.
        if (!getWxApi().isWXAppInstalled()) {
            ToastUtils.show(context, "未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string travels with the request and WeChat returns it with the response, so
        // the receiver can match the reply to this request.
        req.state = "wtm_wx_login";
        wxApi.sendReq(req);
    }

    public static boolean enabled = false;

    private void unsubscribe() {
        // Checking isUnsubscribed avoids a second unsubscribe. The field is cleared only when an
        // active subscription is cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void requestAccessToken(String appId, String secret, String code, final AuthListener listener) {
        // Cancels any earlier exchange first, so only the latest code's result reaches a listener.
        unsubscribe();
        // grant_type is fixed to authorization_code. The call runs on Schedulers.io, with
        // unsubscription on io as well, and callbacks arrive on the main thread, so the listener
        // may touch views.
        subscription = api.requestToken(appId, secret, code, "authorization_code").subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public void onCompleted() {
            }

            // Network failures and non-2xx HTTP responses arrive here, reported as two nulls.
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onAuthComplete(null, null);
                }
            }

            public void onNext(Object responseBody) {
                parseResponse((ResponseBody) responseBody);
            }

            public void parseResponse(ResponseBody responseBody) {
                try {
                    // string() reads the whole body and closes it, so it can be called only once.
                    String body = responseBody.string();
                    JSONObject json = new JSONObject(body);
                    String accessToken = null;
                    // isNull is true for both a missing key and JSON null. A body holding neither
                    // key therefore gives onAuthComplete(null, null) instead of an exception.
                    String openId = !json.isNull("openid") ? json.getString( "openid") : null;
                    if (!json.isNull("access_token")) {
                        accessToken = json.getString("access_token");
                    }
                    if (listener != null) {
                        listener.onAuthComplete(accessToken, openId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAuthComplete(null, null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAuthComplete(null, null);
                    }
                }
            }
        });
    }


}
