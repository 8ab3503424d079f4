package com.tx.txalmanac.net;

/**
 * HttpUtil 的结果：成功时 onNext 后 onCompleted，失败时 onError
 */
public interface IResponseCallback2<T> {

    void onCompleted();

    void onError(int resultCode, String errorMsg);

    void onNext(T t);
}
