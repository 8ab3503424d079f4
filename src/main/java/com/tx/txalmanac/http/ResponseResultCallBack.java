package com.tx.txalmanac.http;

import com.tamic.novate.Throwable;

/**
 * HttpUtil.requestGet 的结果：响应 {"error_code"/"code", "msg", "data"} 中 data 按 T 解析后交给 onNext（code 为 0 表示成功）。
 * 子类须写明 T（如 new ResponseResultCallBack<AlmanacBean>() {...}）。
 */
public abstract class ResponseResultCallBack<T> {

    public abstract void onNext(Object tag, int responseCode, String message, T result);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
