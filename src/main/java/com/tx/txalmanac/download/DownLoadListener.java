/*
 * Callback contract for a download's lifecycle, where each method receives the SQLDownLoadInfo
 * being reported, plus flags for whether it is still downloading, was force-stopped, or its
 * destination file is deleted.
 */
package com.tx.txalmanac.download;

import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;

public interface DownLoadListener {
    /**
     * 开始
     */
    void onStart(SQLDownLoadInfo downInfo);

    /**
     * 进度
     */
    void onProgress(SQLDownLoadInfo downInfo, boolean isDownloading);

    /**
     * 停止
     */
    void onStop(SQLDownLoadInfo downInfo, boolean forceStop);

    /**
     * 失败
     */
    void onError(SQLDownLoadInfo downInfo);

    /**
     * 删除
     */
    void onRemove(SQLDownLoadInfo downInfo, boolean delDestFile);

    /**
     * 成功
     */
    void onSuccess(SQLDownLoadInfo downInfo);
}
