/*
 * Keeps a process-wide queue of image files and uploads them through AlmanacApi.uploadImages, one
 * request at a time. enqueue and enqueueAll add to pendingFiles and start upload only while
 * uploading is false. upload drains the whole pending list into one batch and sends it, and both
 * callbacks call upload again, so files added meanwhile go out in the next batch. uploading clears
 * only when the list is empty or there is no network. On success each batch bean gets the returned
 * URL in localPath and its original path is recorded for deleteUploadedFiles.
 */
package com.tx.txalmanac.utils;

import android.text.TextUtils;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.NetUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.ImageUploadItem;
import com.tx.txalmanac.net.AlmanacApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FileUploadQueue {
    private static FileUploadQueue instance = null;
    private rx.Subscription subscription;
    /**
     * Stays true from sending a batch until upload finds nothing pending or no network; enqueue
     * reads it so a second request is not started.
     */
    public boolean uploading = false;
    private List<FileAddBean> pendingFiles = new ArrayList<>();
    List<String> uploadedPaths = new ArrayList<>();

    private FileUploadQueue() {
    }

    public static FileUploadQueue getInstance() {
        if (instance == null) {
            synchronized (FileUploadQueue.class) {
                if (instance == null) {
                    instance = new FileUploadQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(FileAddBean fileAdd) {
        pendingFiles.add(fileAdd);
        if (!uploading) upload();
    }

    public void enqueueAll(List<FileAddBean> fileAdds) {
        pendingFiles.addAll(fileAdds);
        if (!uploading) upload();
    }

    public void upload() {
        if (pendingFiles.size() == 0) {
            uploading = false;
            return;
        }
        if (!NetUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            uploading = false;
            return;
        }
        uploading = true;
        final List<FileAddBean> fileAddBeans = new ArrayList<>();
        while (pendingFiles.size() > 0) {
            FileAddBean fileAdd = pendingFiles.get(0);
            String path = fileAdd.getPath();
            // A file is batched only if its path is not remote and its localPath is empty or not
            // remote; a bean whose localPath starts with "http" is dropped as already uploaded.
            // The head entry is removed either way, so skipped beans leave the queue.
            if (!path.startsWith("http")) {
                if (TextUtils.isEmpty(fileAdd.getLocalPath())) {//没有上传
                    fileAddBeans.add(fileAdd);
                } else if (!TextUtils.isEmpty(fileAdd.getLocalPath())) {
                    if (!fileAdd.getLocalPath().startsWith("http")) {
                        fileAddBeans.add(fileAdd);
                    }
                }
            }
            pendingFiles.remove(0);
        }
        // With nothing to send, the recursive call finds pendingFiles empty and clears uploading.
        if (fileAddBeans.size() == 0) {
            upload();
            return;
        }
        cancelUpload();
        subscription = AlmanacApi.uploadImages(fileAddBeans, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String msg) {
                // The failed batch was already drained from pendingFiles, so this call sends only
                // files enqueued since.
                upload();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    List<ImageUploadItem> imageUploadItems = BitmapUtils.parseArray(jsonArray, ImageUploadItem.class);
                    for (int z = 0; z < imageUploadItems.size(); z++) {
                        ImageUploadItem image = imageUploadItems.get(z);
                        // Response items pair with batch entries by position, and items past the
                        // batch end are ignored: 3 items for a batch of 2 leave the third unused.
                        if (z <= fileAddBeans.size() - 1) {
                            FileAddBean fileAdd = fileAddBeans.get(z);
                            String pathUpload = fileAdd.getPath();
                            uploadedPaths.add(pathUpload);
                            fileAdd.setLocalPath(image.getUrl());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                upload();
            }
        });
    }

    public void cancelUpload() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public void deleteUploadedFiles() {
        if (uploadedPaths.size() > 0) {
            for (String path :
                    uploadedPaths) {
                File file = new File(path);
                // uploadedPaths is not cleared, so repeated calls revisit the same paths, and
                // exists() skips files already gone.
                if (file.exists()) file.delete();
            }
        }
    }
 }
