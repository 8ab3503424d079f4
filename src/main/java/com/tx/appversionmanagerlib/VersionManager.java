/*
 * Checks the server for a newer build, prompts the user, downloads the apk, and installs it once
 * its checksum matches. check sends the installed versionCode; when the reply is newer, it stores
 * the VersionInfo, parks a DownloadCallback in UpdateManager and opens the prompt. startDownload,
 * called when the user accepts, queues the file in DownLoadService. The install runs when the
 * download succeeds, or at once if the file is already on disk, and is deferred through a Runnable
 * when Android 8.0+ blocks unknown-source installs. versionInfo keeps the last update found, so
 * installPendingApk can retry later.
 */
package com.tx.appversionmanagerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.StorageUtils;
import com.dh.commonutilslib.SystemUtils;
import com.dh.commonutilslib.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.callback.DownloadCallback;
import com.tx.appversionmanagerlib.callback.VersionCallback;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.DownloadListener;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 版本更新：向服务器查询最新版本，比已装版本新时弹出 VersionUpActivity；
 * 用户点“更新”后用 DownLoadService 下载到应用的下载目录，校验 MD5 后安装
 */
public class VersionManager {

    private static VersionManager instance;

    /** 安装包已下好，但要等用户允许“安装未知应用”、回到页面后再安装 */
    public boolean pendingInstall;
    /** 最近一次查到的新版本 */
    private VersionInfo versionInfo;

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    public void setPendingInstall(boolean pendingInstall) {
        this.pendingInstall = pendingInstall;
    }

    /**
     * @param productId    更新服务里本应用的编号
     * @param fileProvider 安装时用的 FileProvider authority
     */
    public Subscription checkVersion(Activity activity, int productId, String appId, String fileProvider, VersionCallback callback) {
        // A deferred install sets this class's pendingInstall flag; AppVersionManager passes its
        // own flag-setting Runnable instead.
        return check(activity, productId, appId, fileProvider, callback, new Runnable() {
            @Override
            public void run() {
                pendingInstall = true;
            }
        });
    }

    /**
     * 查询最新版本。下载完需等待安装授权时执行 onInstallDeferred
     */
    Subscription check(final Activity activity, int productId, String appId, final String fileProvider,
                       final VersionCallback callback, final Runnable onInstallDeferred) {
        // getVersionCode returns 0 when the lookup fails, so any server versionCode above 0 then
        // counts as new.
        final int versionCode = getVersionCode(activity);
        // 已装版本与上次检查时不同（刚升级过）时让应用清理旧数据；首次运行只记下版本号
        int lastVersionCode = SpUtils.getInstance().getInt("last_version_code");
        // E.g. stored 10 and installed 11: 11 is stored and onClearCache fires; on the next launch
        // both are 11 and nothing happens.
        if (lastVersionCode != versionCode) {
            SpUtils.getInstance().putInt("last_version_code", versionCode);
            if (lastVersionCode != 0) {
                callback.onClearCache();
            }
        }
        // Every parameter is sent as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("product_id", String.valueOf(productId));
        params.put("version_code", String.valueOf(versionCode));
        // The Subscription is returned so the caller can cancel the request.
        return ApiClient.getInstance().getPlain("v1/app.version/check.html", params, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A network or server error only produces a message; no prompt opens.
                callback.onUpdateMessage(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                VersionInfo info;
                try {
                    info = new Gson().fromJson(result, VersionInfo.class);
                } catch (JsonSyntaxException e) {
                    callback.onUpdateMessage("版本信息有误");
                    return;
                }
                // A null parse result, or a versionCode that is equal or older, means no update;
                // e.g. installed 11 with server 12 gives true, and server 11 gives false.
                boolean hasNewVersion = info != null && info.getVersionCode() > versionCode;
                callback.onVersionChecked(hasNewVersion);
                if (hasNewVersion) {
                    // The authority is not part of the server reply, so it is set before the info
                    // is stored and passed on.
                    info.setFileProvider(fileProvider);
                    versionInfo = info;
                    // The callback outlives this check and keeps only the application context, not
                    // the activity.
                    UpdateManager.getInstance().setDownloadCallback(newDownloadCallback(activity.getApplicationContext(), info, onInstallDeferred));
                    VersionUpActivity.start(activity, info);
                }
            }
        });
    }

    /**
     * 用户点“更新”后下载安装包；已下好的文件直接校验安装
     */
    private DownloadCallback newDownloadCallback(final Context context, final VersionInfo info, final Runnable onInstallDeferred) {
        return new DownloadCallback() {
            @Override
            public void startDownload(final Intent serviceIntent) {
                // The service must already be running, since getInstance is null before its
                // onCreate. An empty saveDir selects the service's download directory, the same
                // one the -1 branch and installPendingApk build paths from. Because resumable is
                // false, every attempt restarts from zero.
                int id = DownLoadService.getInstance().addTask("", info.getDownloadUrl(), getApkName(context, info), false, new DownloadListener() {
                    @Override
                    public void onStart(SQLDownLoadInfo downInfo) {
                    }

                    @Override
                    public void onProgress(SQLDownLoadInfo downInfo, boolean resumable) {
                    }

                    @Override
                    public void onError(SQLDownLoadInfo downInfo, boolean isNetErr) {
                        // Stops the service the prompt started for this download.
                        context.stopService(serviceIntent);
                        ToastUtils.show(context, "下载失败");
                    }

                    @Override
                    public void onStop(SQLDownLoadInfo downInfo, boolean resumable) {
                    }

                    @Override
                    public void onCancel(SQLDownLoadInfo downInfo) {
                    }

                    @Override
                    public void onSuccess(SQLDownLoadInfo downInfo) {
                        context.stopService(serviceIntent);
                        // Installs from the path the service reports for the finished file.
                        install(context, info, downInfo.getFilePath(), onInstallDeferred);
                    }
                });
                // -1 means the apk is already on disk from an earlier download, so the service is
                // stopped and the existing file is verified and installed.
                if (id == -1) {
                    context.stopService(serviceIntent);
                    install(context, info, StorageUtils.getDownloadDir(context) + File.separator + getApkName(context, info), onInstallDeferred);
                }
            }
        };
    }

    /**
     * 安装已下好的新版本安装包
     */
    public void installPendingApk(Activity activity, String fileProvider, String appId) {
        // Nothing to install until a check in this process has found a newer version.
        if (versionInfo == null) {
            return;
        }
        versionInfo.setFileProvider(fileProvider);
        // No deferral Runnable is passed, so if permission is still missing this only asks for it
        // again.
        install(activity, versionInfo, StorageUtils.getDownloadDir(activity) + File.separator + getApkName(activity, versionInfo), null);
    }

    /** 与 AppUpdateHelper 相同的文件名：包名_release_版本名.apk */
    private static String getApkName(Context context, VersionInfo info) {
        // E.g. package com.example.app with versionName 2.1 gives com.example.app_release_2.1.apk;
        // this name must match the one startDownload saved under.
        return String.format("%1$s_release_%2$s.apk", context.getPackageName(), info.getVersionName());
    }

    /**
     * MD5 与版本信息一致才安装，不一致删掉文件；Android 8.0 起未获“安装未知应用”授权时先去请求，
     * 并执行 onInstallDeferred，等回到页面再装
     */
    private static void install(Context context, VersionInfo info, String filePath, Runnable onInstallDeferred) {
        File file = new File(filePath);
        // A missing file returns quietly.
        if (!file.exists()) {
            return;
        }
        // A mismatch deletes the file, so the next attempt downloads it again instead of
        // DownLoadService reporting it as already present.
        if (!FileUtils.getMd5(file).equals(info.getMd5())) {
            ToastUtils.show(context, "文件错误");
            file.delete();
            return;
        }
        // canRequestPackageInstalls exists only from API 26, hence the Oreo check in front of it.
        if (SystemUtils.isOreoOrAbove() && !context.getPackageManager().canRequestPackageInstalls()) {
            if (onInstallDeferred != null) {
                // Lets the caller record the pending install before the permission screen opens.
                onInstallDeferred.run();
            }
            SystemUtils.requestInstallPermission(context, 101);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because context may be the application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SystemUtils.isNougatOrAbove()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, info.getFileProvider(), file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private static int getVersionCode(Context context) {
        try {
            // A failed lookup gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
