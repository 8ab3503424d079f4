/*
 * Event interface that VersionManager.check reports to.
 */
package com.tx.appversionmanagerlib.callback;

/**
 * VersionManager.checkVersion 的回调
 */
public interface VersionCallback {
    /** 已装版本与上次检查时不同（刚升级过），应用应清理旧版本留下的数据 */
    void onClearCache();

    /**
     * Called once per successfully parsed reply, with true only for a strictly higher server
     * versionCode.
     */
    void onVersionChecked(boolean hasNewVersion);

    /** 检查失败时的提示文字 */
    void onUpdateMessage(String msg);
}
