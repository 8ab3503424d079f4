package com.dh.commonlibrary.net;

/**
 * 描述：请求结果的回调
 */
public interface ResultCallback<T> {

    /**
     * Signals completion, so it can follow onSuccess(result) from the same request.
     */
    void onSuccess();

    void onError(int errorCode,String errorMsg);

    void onSuccess(T result);
}
