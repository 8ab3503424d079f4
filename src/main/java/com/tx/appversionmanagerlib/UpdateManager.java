/*
 * Process-wide holder for the DownloadCallback of the latest update found; VersionManager sets it
 * before opening the prompt, and each later check that finds an update replaces it.
 */
package com.tx.appversionmanagerlib;

import com.tx.appversionmanagerlib.callback.DownloadCallback;

/**
 * 保存当前这次更新的下载回调，供 VersionUpActivity 在用户点“更新”时取用
 */
public class UpdateManager {

    private static UpdateManager instance;

    /**
     * Null until a check first finds a newer version.
     */
    private DownloadCallback downloadCallback;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }
}
