/*
 * Receives AppVersionManager's check events; onCheckResult gets true only when the server
 * versionCode is higher.
 */
package com.tx.appversionmanagerlib.callback;

/**
 * AppVersionManager.checkUpdate 的回调
 */
public interface UpdateCallback {
    /** 保留给缓存键的通知；AppVersionManager 当前不发出 */
    void onCacheKey(String cacheKey);

    /** 已装版本与上次检查时不同（刚升级过），应用应清理旧版本留下的数据 */
    void onCheckStart();

    void onCheckResult(boolean hasNewVersion);
}
