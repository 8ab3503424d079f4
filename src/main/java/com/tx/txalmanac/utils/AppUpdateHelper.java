/*
 * Downloads an app update package and installs it once its MD5 checksum matches the one given in
 * VersionInfo. downloadApk builds the package file name, makes sure the download service is
 * running, and adds a task to it. The task's callbacks send percent progress and reset events to
 * the StateListener, and stop the caller's service intent on cancel or success. Both the success
 * path and the case where the task is not added (id -1) go through installDownloaded, which checks
 * the file and hands it to startInstall, and startInstall launches the system installer.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.StorageUtils;
import com.dh.commonutilslib.SystemUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.appversionmanagerlib.bean.VersionInfo;
import com.tx.appversionmanagerlib.download.DownLoadService;
import com.tx.appversionmanagerlib.download.DownloadListener;
import com.tx.appversionmanagerlib.download.SQLDownLoadInfo;
import com.tx.txalmanac.header.StateListener;

import java.io.File;

public class AppUpdateHelper {

    /**
     * Progress, reset and toggle events go to the listener, which may be null. The intent is the
     * service to stop once the download finishes or is cancelled.
     */
    public static void downloadApk(final Context context, final VersionInfo infoItem,
                                   final Intent intent, final StateListener listener) {

        // For example, a package name "pkg" and version "3.2.0" give "pkg_release_3.2.0.apk". The
        // same name is used again below to find an existing file in the download directory.
        String apk = String.format("%1$s_release_%2$s.apk", context.getPackageName(), infoItem.getVersionName());
        // The service is started only when no instance exists yet, because the addTask call right
        // after this reads the instance.
        if (DownLoadService.getInstance() == null) {
            context.startService(new Intent(context, DownLoadService.class));
        }
        int id = DownLoadService.getInstance().addTask("", infoItem.getDownloadUrl(),
                apk,
                false, new DownloadListener() {
                    @Override
                    public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

                    }

                    @Override
                    public void onProgress(SQLDownLoadInfo upFileInfo, boolean isNetErr) {
                        // Multiplying by 100 before dividing keeps whole-number precision. For
                        // example, 3,500,000 bytes of 7,000,000 gives 50.
                        int process = (int) ((upFileInfo.getDownloadSize() * 100) / upFileInfo.getFileSize());
                        if (listener != null) {
                            listener.onStateIndex(process);
                        }
                    }

                    @Override
                    public void onError(SQLDownLoadInfo up, boolean isNetErr) {
                        if (listener != null) {
                            listener.onStateReset();
                        }
                    }

                    @Override
                    public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean b) {

                    }

                    @Override
                    public void onCancel(SQLDownLoadInfo sqlDownLoadInfo) {
                        if (intent != null)
                            context.stopService(intent);
                    }

                    @Override
                    public void onSuccess(SQLDownLoadInfo down) {
                        if (intent != null)
                            context.stopService(intent);
                        // The path reported by the finished task is verified against the expected
                        // MD5, and on a mismatch the file is deleted and the download-failure hint
                        // is shown.
                        installDownloaded(context, infoItem, down.getFilePath(), "下载失败", listener);
                    }
                });

        // 任务未加入下载时，直接校验并安装本地已有的文件
        if (id == -1) {
            context.stopService(intent);
            if (listener != null) {
                // The existing file counts as fully downloaded, so the listener is told 100
                // percent before it is verified.
                listener.onStateIndex(100);
            }
            installDownloaded(context, infoItem, StorageUtils.getDownloadDir(BaseApplication.getInstance()) + File.separator + apk, "文件错误", listener);
        }
    }

    /**
     * Does nothing when no file exists at filePath. On an MD5 mismatch it shows errHint and
     * deletes the file so the next attempt downloads it again. On a match it installs, using the
     * FileProvider authority carried by infoItem.
     */
    public static void installDownloaded(Context context, VersionInfo infoItem,
                                         String filePath,
                                         String errHint,
                                         StateListener listener) {

        File f = new File(filePath);
        if (f.exists()) {
            String mD5 = FileUtils.getMd5(f);
            if (!mD5.equals(infoItem.getMd5())) {
                ToastUtils.show(context, errHint);
                f.delete();
            } else {
                startInstall(context, f, infoItem.getFileProvider(), listener);
            }
        }
    }

    /**
     * The listener is toggled on before any permission check, so it is set even when the method
     * returns early to request the install permission.
     */
    private static void startInstall(final Context context, final File file,
                                     final String providerAuthorities, final StateListener listener) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (listener != null) {
            listener.onStateToggled(true);
        }

        if (SystemUtils.isNougatOrAbove()) {
            // From Nougat on, a content URI from the given provider authority is used with a read
            // grant, so the installer can open the file.
            Uri uri = FileProvider.getUriForFile(context, providerAuthorities, file);

            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(uri, "application/vnd.android.package-archive");


            // On Oreo and above, if the app may not yet request package installs, it asks for that
            // permission with request code 101 and returns without starting the installer.
            if (SystemUtils.isOreoOrAbove() && !context.getPackageManager().canRequestPackageInstalls()) {
                SystemUtils.requestInstallPermission(context, 101);
                return;
            }
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(install);
    }
}
