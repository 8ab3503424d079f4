/*
 * Turns a response body in the status/data/msg format into ResultCallback calls. onNext reads
 * error_code first: 20000 and 20002 broadcast a session-expiry intent and report that code.
 * Otherwise status 1 passes data as a string to onSuccess, and any other status reports -3 with
 * msg. Body read and JSON failures report -2, transport errors report -1, and completion calls the
 * no-argument onSuccess.
 */
package com.dh.commonlibrary.net;

import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonlibrary.BaseApplication;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 描述：ApiSubscriber
 */
public class ApiSubscriber extends Subscriber<Object> {

    private ResultCallback callback;
    private String appId;

    public ApiSubscriber(ResultCallback callback, String appId) {
        this.callback = callback;
        this.appId = appId;
    }

    /**
     * onNext catches its own exceptions, so the stream still completes and this runs even after
     * onNext has reported an error.
     */
    @Override
    public void onCompleted() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(-1, "数据获取失败，请检查网络设置");
        }
    }

    @Override
    public void onNext(Object responseBody) {
        if (responseBody instanceof ResponseBody) {
            if (callback != null) {
                try {
                    String data = ((ResponseBody) responseBody).string();
                    JSONObject jo = new JSONObject(data);
                    // error_code is checked before status, so a session error wins even when
                    // status is 1. A body without error_code throws JSONException and reports -2.
                    int errorCode = jo.getInt("error_code");
                    if (errorCode == 20002) {
                        String msg = jo.getString("msg");
                        // getString throws when msg is absent, so only a present but empty msg
                        // gets this default text.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "该帐号已在其他设备登录，请重新登录";
                        }
                        handleSessionError(callback, errorCode, msg);
                        return;
                    } else if (errorCode == 20000) {
                        String msg = jo.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "您还未登录";
                        }
                        handleSessionError(callback, errorCode, msg);
                        return;
                    }

                    int status = jo.getInt("status");
                    if (status == 1) {
                        // data may be an object, an array or a scalar; toString yields its JSON
                        // text, or the plain value for a scalar.
                        Object dataJson = jo.get("data");
                        callback.onSuccess(dataJson.toString());
                    } else {
                        String msg = jo.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "数据加载失败，请重试";
                        }
                        callback.onError(-3, msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(-2, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(-2, "数据出错啦");
                }
            }
        } else {
            // Items that are not ResponseBody are passed on through toString without any parsing.
            if (callback != null) {
                callback.onSuccess(responseBody.toString());
            }
        }
    }

    /**
     * The broadcast action depends on appId: 25, 32, 22 and 40 each map to their own action. Any
     * other or null appId still sends the intent carrying msg, but with no action set.
     */
    private void handleSessionError(ResultCallback callback, int errorCode, String msg) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(appId)) {
            if (String.valueOf(25).equals(appId)) {
                intent.setAction("com.tx.app.txapp.session_expire");
            } else if (String.valueOf(32).equals(appId)) {
                intent.setAction("com.tx.txalmanac.session_expire");
            } else if (String.valueOf(22).equals(appId)) {
                intent.setAction("com.tx.txczsy.session_expire");
            } else if (String.valueOf(40).equals(appId)) {
                intent.setAction("com.tx.txls.session_expire");
            }
        }
        intent.putExtra("msg", msg);
        BaseApplication.getInstance().sendBroadcast(intent);
        callback.onError(errorCode, msg);
    }
}
