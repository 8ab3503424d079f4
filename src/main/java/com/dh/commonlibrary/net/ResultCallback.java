package com.dh.commonlibrary.net;

/**
 * 描述：请求结果的回调
 */
public interface ResultCallback<T> {

    /**
     * Signals completion, so it can follow onSuccess(result) from the same request.
     */
    default void onSuccess() {}

    // ApiClient does not signal these two; they exist for the implementations that override them.
    default void onStart() {}

    default void onFinish() {}

    void onError(int errorCode,String errorMsg);

    void onSuccess(T result);
}
