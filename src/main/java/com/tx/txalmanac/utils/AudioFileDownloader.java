/*
 * Downloads remote audio files one after another into the shared aac directory, and records each
 * local copy in the bean and through LocalDataDao. downloadAudioFiles keeps only items of the
 * audio type and puts them in a queue. downloadNext takes one item at a time, skips it or
 * downloads it, and then calls itself for the next item. Because each download is asynchronous,
 * the next item starts from the OkHttp callback, so at most one request from a given queue is in
 * flight at a time.
 */
package com.tx.txalmanac.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class AudioFileDownloader {

    private static AudioFileDownloader instance = null;

    private AudioFileDownloader() {

    }

    /**
     * Double-checked creation of the single instance. The lock is taken only while the instance is
     * still null.
     */
    public static AudioFileDownloader getInstance() {
        if (instance == null) {
            synchronized (AudioFileDownloader.class) {
                if (instance == null) {
                    instance = new AudioFileDownloader();
                }
            }
        }

        return instance;
    }

    /**
     * An empty list, or one with no audio items, starts nothing.
     */
    public void downloadAudioFiles(List<FileAddBean> fileList) {
        LinkedList<FileAddBean> downloadQueue = new LinkedList<>();
        for (FileAddBean addBean : fileList) {
            if (addBean.getType() == FileType.AUDIO.getType()) {
                downloadQueue.add(addBean);
            }
        }
        if (downloadQueue.size() > 0) {
            downloadNext(downloadQueue);
        }
    }

    private void downloadNext(final LinkedList<FileAddBean> downloadQueue) {
        // poll returns null once the queue is drained, which ends the chain.
        final FileAddBean addBean = downloadQueue.poll();
        if (addBean == null) {
            return;
        }
        String url = addBean.getPath();

        // 只下载远程文件，且本地还没有对应文件时才下载
        if (!url.startsWith("http") || (!TextUtils.isEmpty(addBean.getLocalPath()) && !addBean.getLocalPath().startsWith("http"))) {
            downloadNext(downloadQueue);
            return;
        }

        String parentDir = Environment.getExternalStorageDirectory().getAbsolutePath() + AudioRecordPaths.aacDir;
        String fileName = FileUtils.getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        }
        LogUtils.debug("dh1", "download fileName:" + fileName);

        final File file = new File(parentDir, fileName);

        // A file that already exists under that name is treated as downloaded. Only the bean's
        // local path is set, and no request is made.
        if (file.exists()) {
            addBean.setLocalPath(file.getAbsolutePath());
            LogUtils.debug("dh1", "download file exist");
            downloadNext(downloadQueue);
            return;
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                LogUtils.error("dh1", "download failed");
                downloadNext(downloadQueue);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // The return still runs the finally block, so a non-success status closes the
                    // response and moves on to the next item.
                    if (!response.isSuccessful()) {
                        LogUtils.error("dh1", "download failed");
                        return;
                    }
                    file.getParentFile().mkdirs();
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();

                    LogUtils.error("dh1", "download success");
                    // The local path is stored both in the database row for the item's id and on
                    // the bean.
                    LocalDataDao.updateFileLocalPath(addBean.getId(), file.getAbsolutePath());
                    addBean.setLocalPath(file.getAbsolutePath());
                    LogUtils.debug("dh1", "threadName：" + Thread.currentThread().getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.error("dh1", "download failed");
                    // A partly written file is removed so that the exists check above does not
                    // take it as a finished download later.
                    file.delete();
                } finally {
                    response.close();
                    downloadNext(downloadQueue);
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });
    }
}
