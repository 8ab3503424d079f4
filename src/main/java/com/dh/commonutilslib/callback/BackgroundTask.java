package com.dh.commonutilslib.callback;

/**
 * 后台任务：doInBackground 在工作线程执行，结果在主线程交给 onResult。由 ThreadUtils 驱动。
 *
 * @param <P> doInBackground 的参数类型
 * @param <R> 结果类型
 */
public interface BackgroundTask<P, R> {

    R doInBackground(P param);

    void onResult(R result);
}
