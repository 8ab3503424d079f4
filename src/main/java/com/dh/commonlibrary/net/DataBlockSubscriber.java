/*
 * Passes a response body to the callback as a raw string, without parsing it.
 */
package com.dh.commonlibrary.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;

class DataBlockSubscriber extends Subscriber<Object> {

    final ApiClient apiClient;
    final ResultCallback callback;
    DataBlockSubscriber(ApiClient apiClient, ResultCallback callback) {
        this.apiClient = apiClient;
        this.callback = callback;
    }

    /**
     * Casts every item to ResponseBody and returns the body unparsed, with no status or error_code checks.
     */
    @Override
    public void onNext(Object responseBody) {
        handleResponse((ResponseBody) responseBody);
    }

    /**
     * Completion sends nothing, so callers never get the no-argument onSuccess from this
     * subscriber.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Transport errors and body read failures both report -1 with the exception message.
        callback.onError(-1,e.getMessage());
    }

    public void handleResponse(ResponseBody responseBody) {
        try {
            String data = responseBody.string();
            callback.onSuccess(data);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(-1,e.getMessage());
        }
    }
}
