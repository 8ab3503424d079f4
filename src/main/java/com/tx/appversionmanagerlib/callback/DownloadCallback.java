/*
 * Single-method hook that VersionManager stores in UpdateManager for the download step.
 */
package com.tx.appversionmanagerlib.callback;

import android.content.Intent;

/**
 * 用户在更新提示里点了“更新”；serviceIntent 是提示页启动的 DownLoadService
 */
public interface DownloadCallback {
    void startDownload(Intent serviceIntent);
}
