package com.dh.commonutilslib.task;

/**
 * 后台任务：doInBackground 在工作线程执行，其结果随后在主线程交给 onPostExecute 与 onResult
 * （两者都会被调用，实现其一即可）。由 ThreadUtils 驱动。
 *
 * @param <P> doInBackground 的参数类型
 * @param <R> 结果类型
 */
public interface BackgroundTask<P, R> {

    R doInBackground(P param);

    default void onPostExecute(R result) {
    }

    default void onResult(R result) {
    }
}
