package com.dh.commonutilslib.callback;

/**
 * 线程任务：run() 与 doInBackground 依次在工作线程执行，doInBackground 的结果在主线程交给
 * onResult。只需实现用到的方法。由 ThreadUtils 驱动。
 *
 * @param <R> 结果类型
 * @param <P> doInBackground 的参数类型
 */
public interface ThreadTask<R, P> {

    default void run() {
    }

    default R doInBackground(P param) {
        return null;
    }

    default void onResult(R result) {
    }
}
