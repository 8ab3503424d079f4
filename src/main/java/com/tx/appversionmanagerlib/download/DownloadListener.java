/*
 * Callback contract for one download's lifecycle: each method receives that task's
 * SQLDownLoadInfo, whose path and byte counts describe where the download stands at that event.
 */
package com.tx.appversionmanagerlib.download;

/**
 * 一个下载任务的各阶段，都在主线程回调
 */
public interface DownloadListener {
    void onStart(SQLDownLoadInfo info);

    void onProgress(SQLDownLoadInfo info, boolean resumable);

    /** isNetErr：网络读写出错（而不是服务器返回错误） */
    void onError(SQLDownLoadInfo info, boolean isNetErr);

    /** 服务停止时正在下载；resumable 时未下完的部分保留，下次续传 */
    void onStop(SQLDownLoadInfo info, boolean resumable);

    /** 服务停止时还没开始下载 */
    void onCancel(SQLDownLoadInfo info);

    void onSuccess(SQLDownLoadInfo info);
}
