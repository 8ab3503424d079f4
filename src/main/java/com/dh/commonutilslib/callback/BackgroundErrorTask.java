package com.dh.commonutilslib.callback;

/**
 * 带出错回调的后台任务：doInBackground 在工作线程执行；成功时在主线程回调 onResult，
 * 出错时在主线程回调 onError。由 ThreadUtils 驱动。
 *
 * @param <P> doInBackground 的参数类型
 * @param <R> 结果类型
 */
public interface BackgroundErrorTask<P, R> {

    R doInBackground(P param);

    void onResult(R result);

    void onError(int code, String msg);
}
