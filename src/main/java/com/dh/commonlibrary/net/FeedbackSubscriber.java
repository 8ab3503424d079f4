/*
 * Reports the result of a feedback submission, read from the code and msg fields of the response
 * body. code 1 passes msg to onSuccess, and any other code reports -2 with msg.
 */
package com.dh.commonlibrary.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

class FeedbackSubscriber extends Subscriber<Object> {

    final ApiClient apiClient;
    final ResultCallback callback;
    FeedbackSubscriber(ApiClient apiClient, ResultCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(-1, "数据获取失败，请检查网络设置");
        }
    }

    @Override
    public void onNext(Object responseBody) {
        // The catch blocks call callback without a null check. That holds because the body is read
        // only inside the null check.
        try {
            if (callback != null) {
                String data = ((ResponseBody) responseBody).string();
                JSONObject jo = new JSONObject(data);
                // getInt and getString throw when code or msg is missing, and that is reported as
                // -2 with a fixed message.
                int code = jo.getInt("code");
                String msg = jo.getString("msg");
                if (code == 1) {
                    callback.onSuccess(msg);
                } else {
                    callback.onError(-2, msg);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(-1, e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(-2, "数据出错啦");
        }
    }
}
