/*
 * Older-style update entry that passes checks and installs to the VersionManager singleton and
 * turns its VersionCallback events into UpdateCallback events. A deferred install sets this
 * object's own hasPendingInstall flag rather than VersionManager.pendingInstall, so code that uses
 * this class must read the flag here.
 */
package com.tx.appversionmanagerlib;

import android.app.Activity;

import com.tx.appversionmanagerlib.callback.UpdateCallback;
import com.tx.appversionmanagerlib.callback.VersionCallback;

import rx.Subscription;

/**
 * 旧版的更新入口，检查与下载安装都交给 VersionManager；待安装标记单独保存
 */
public class AppVersionManager {

    private static AppVersionManager instance;

    /** 安装包已下好，但要等用户允许“安装未知应用”、回到页面后再安装 */
    public boolean hasPendingInstall;

    public static synchronized AppVersionManager getInstance() {
        if (instance == null) {
            instance = new AppVersionManager();
        }
        return instance;
    }

    public void setHasPendingInstall(boolean hasPendingInstall) {
        this.hasPendingInstall = hasPendingInstall;
    }

    public Subscription checkUpdate(Activity activity, int productId, String appId, String fileProvider, final UpdateCallback callback) {
        return VersionManager.getInstance().check(activity, productId, appId, fileProvider, new VersionCallback() {
            // The notice that the installed version changed since the last check is reported to
            // the caller as onCheckStart.
            @Override
            public void onClearCache() {
                callback.onCheckStart();
            }

            @Override
            public void onVersionChecked(boolean hasNewVersion) {
                callback.onCheckResult(hasNewVersion);
            }

            @Override
            public void onUpdateMessage(String msg) {
                // 启动时的检查不提示
            }
        }, new Runnable() {
            // Runs when the apk is downloaded but install permission is missing; it marks the
            // install so it can be retried through installApk.
            @Override
            public void run() {
                hasPendingInstall = true;
            }
        });
    }

    /**
     * Does nothing if VersionManager has not found a newer version in this process.
     */
    public void installApk(Activity activity, String fileProvider, String appId) {
        VersionManager.getInstance().installPendingApk(activity, fileProvider, appId);
    }
}
