package com.dh.commonutilslib.callback;

/**
 * 只在工作线程执行 run()、没有结果回调的任务。由 ThreadUtils 驱动。
 */
public interface BackgroundRunnable {

    void run();
}
