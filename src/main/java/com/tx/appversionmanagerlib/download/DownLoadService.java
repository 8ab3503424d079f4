/*
 * Android Service that reports each download's lifecycle to its DownloadListener on the main
 * thread. addTask keys tasks by their final path in the shared tasks map, which is guarded by
 * synchronizing on the map itself, and each DownloadTask removes itself when it ends. Other code
 * reaches the running service through the static instance set in onCreate and cleared in
 * onDestroy, so the service must be started before addTask is called.
 */
package com.tx.appversionmanagerlib.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.dh.commonutilslib.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载服务：用 OkHttp 逐个下载文件，先写入“文件名.tmp”，下完再改成正式文件名。
 * 服务停止时，正在下的任务停下（onStop），排队的任务取消（onCancel）。
 */
public class DownLoadService extends Service {

    /**
     * Event codes sent from the worker thread to post, which maps each one to a single listener
     * method.
     */
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int ERROR = 2;
    private static final int STOP = 3;
    private static final int CANCEL = 4;
    private static final int SUCCESS = 5;

    private static DownLoadService instance;

    /**
     * One client is shared by all tasks.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single thread, so queued tasks run strictly in order and only one stream is open at a
     * time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posting to the main looper makes every listener callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 按保存路径记下未结束的任务 */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    /** 服务未启动时为 null */
    public static DownLoadService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; clients use the static instance.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so later callers of getInstance see no service.
        instance = null;
        synchronized (tasks) {
            for (DownloadTask task : tasks.values()) {
                // Only a flag: the running task sees it between reads and reports STOP, while
                // queued tasks see it when they start and report CANCEL.
                task.stopped = true;
            }
        }
        // shutdown rather than shutdownNow, so queued tasks still run once and report CANCEL
        // through their stopped flag.
        executor.shutdown();
    }

    /**
     * 加入下载任务，保存为 saveDir/fileName（saveDir 为空时用应用的下载目录）。
     * 文件已在本地时不下载，返回 -1；同一文件正在下载时只换用新的监听器。
     *
     * @param resumable 为 true 时接着上次未下完的部分下载
     * @return 0 表示已加入（或已在下载），-1 表示没有加入
     */
    public int addTask(String saveDir, String url, String fileName, boolean resumable, DownloadListener listener) {
        // E.g. an empty saveDir with fileName a.apk gives <download dir>/a.apk.
        String dir = TextUtils.isEmpty(saveDir) ? StorageUtils.getDownloadDir(this) : saveDir;
        String filePath = dir + File.separator + fileName;
        // Only the final name is checked; a leftover .tmp file does not count as downloaded.
        if (new File(filePath).exists()) {
            return -1;
        }
        // Lookup and insert happen under one lock, so two calls for the same path start a single
        // task.
        synchronized (tasks) {
            DownloadTask task = tasks.get(filePath);
            if (task != null) {
                // The running task reads listener each time it posts, so later events go to the
                // new listener and the old one receives nothing more.
                task.listener = listener;
                return 0;
            }
            task = new DownloadTask(url, filePath, resumable, listener);
            tasks.put(filePath, task);
            executor.execute(task);
        }
        return 0;
    }

    private class DownloadTask implements Runnable {
        /**
         * One info object is handed to every callback, so a listener sees its fields as they are
         * when the callback runs, not as they were when it was posted.
         */
        final SQLDownLoadInfo info = new SQLDownLoadInfo();
        final String url;
        final boolean resumable;
        /**
         * volatile because addTask and onDestroy write these on the main thread while run reads
         * them on the worker thread.
         */
        volatile DownloadListener listener;
        volatile boolean stopped;

        DownloadTask(String url, String filePath, boolean resumable, DownloadListener listener) {
            this.url = url;
            this.resumable = resumable;
            this.listener = listener;
            info.filePath = filePath;
        }

        @Override
        public void run() {
            // A task stopped before it starts never opens a connection.
            if (stopped) {
                finish(CANCEL, false);
                return;
            }
            post(START, false);
            File tmp = new File(info.filePath + ".tmp");
            // The .tmp length is used as the resume offset only when resumable; e.g. 3000 bytes
            // left from an earlier run send "Range: bytes=3000-".
            long start = resumable && tmp.exists() ? tmp.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (start > 0) {
                builder.header("Range", "bytes=" + start + "-");
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                Response response = client.newCall(builder.build()).execute();
                // Any non-2xx status ends the task as an error without touching the .tmp file.
                if (!response.isSuccessful()) {
                    response.close();
                    finish(ERROR, false);
                    return;
                }
                // 206 表示服务器接着已下的部分发送
                boolean append = response.code() == 206;
                // A 200 reply to a Range request carries the whole file, so counting restarts at 0
                // and the .tmp is overwritten.
                info.downloadSize = append ? start : 0;
                // The total is the bytes already on disk plus this response's body; e.g. 3000
                // resumed plus a 7000-byte body gives 10000.
                info.fileSize = info.downloadSize + response.body().contentLength();
                in = response.body().byteStream();
                out = new FileOutputStream(tmp, append);
                byte[] buffer = new byte[8192];
                // -1 makes the first chunk always post a PROGRESS event.
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checked once per read, so a stop takes effect only after the current read
                    // returns.
                    if (stopped) {
                        out.close();
                        // A non-resumable stop discards the partial file, since the next attempt
                        // starts from zero anyway.
                        if (!resumable) {
                            tmp.delete();
                        }
                        finish(STOP, resumable);
                        return;
                    }
                    out.write(buffer, 0, len);
                    info.downloadSize += len;
                    // 大小未知（没有 Content-Length）时不报进度
                    if (info.fileSize > 0) {
                        // Posts only when the whole percent changes; e.g. a 10000-byte file after
                        // an 8192-byte read gives 81.
                        int percent = (int) (info.downloadSize * 100 / info.fileSize);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(PROGRESS, resumable);
                        }
                    }
                }
                // Closed before the rename so every byte is flushed; the second close in finally
                // has no effect.
                out.close();
                // A failed rename is reported as an error and leaves the .tmp in place.
                if (tmp.renameTo(new File(info.filePath))) {
                    finish(SUCCESS, false);
                } else {
                    finish(ERROR, false);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network or disk failure; the true flag reaches onError as isNetErr.
                finish(ERROR, true);
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }

        /** 任务结束：移出任务表并回调 */
        private void finish(int event, boolean flag) {
            synchronized (tasks) {
                // Removed before posting, so a listener that calls addTask again for the same path
                // gets a fresh task rather than a listener swap.
                tasks.remove(info.filePath);
            }
            post(event, flag);
        }

        /** 在主线程回调监听器 */
        private void post(final int event, final boolean flag) {
            // One Handler on the main looper delivers the events in the order they were posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Read at delivery time, so a listener swapped in by addTask also receives
                    // events posted before the swap but not yet delivered.
                    DownloadListener l = listener;
                    if (l == null) {
                        return;
                    }
                    switch (event) {
                        case START:
                            l.onStart(info);
                            break;
                        case PROGRESS:
                            l.onProgress(info, flag);
                            break;
                        case ERROR:
                            l.onError(info, flag);
                            break;
                        case STOP:
                            l.onStop(info, flag);
                            break;
                        case CANCEL:
                            l.onCancel(info);
                            break;
                        case SUCCESS:
                            l.onSuccess(info);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Close errors are ignored because the task has already posted its outcome before finally
     * runs.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
