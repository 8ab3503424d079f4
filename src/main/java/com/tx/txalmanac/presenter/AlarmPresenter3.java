package com.tx.txalmanac.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.dh.commonlibrary.mvp.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.FilePaths;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.ImageUploadItem;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.LocalDataDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.subscriptions.CompositeSubscription;

/**
 * Saving a reminder with its attachments (the add/edit reminder fragments, view RemindView). A
 * logged-in user's reminder goes to the server, whose answer is then stored locally; otherwise it
 * is stored locally only.
 */
public class AlarmPresenter3 extends BasePresenter<Object> {

    protected Object view;
    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * AlarmParser schedules the stored reminders through it, on the thread that made the presenter.
     */
    private final Handler handler = new Handler();

    @Override
    public void attachView(Object view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    private RemindView remindView() {
        return (RemindView) view;
    }

    /**
     * Picked pictures are copied, scaled down, into the temp folder: removing an attachment later
     * deletes that copy, never the user's own photo.
     */
    public void addFiles(final List<FileAddBean> files, final AlarmBean alarm) {
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, List<FileAddBean>>() {
            @Override
            public List<FileAddBean> doInBackground(Integer ignored) {
                List<FileAddBean> copies = new ArrayList<>();
                for (FileAddBean file : files) {
                    String copy = copyScaled(file.getPath());
                    if (copy != null) {
                        file.setPath(copy);
                        file.setName(new File(copy).getName());
                        copies.add(file);
                    }
                }
                return copies;
            }

            @Override
            public void onPostExecute(List<FileAddBean> copies) {
                if (view != null) {
                    remindView().showFiles(copies, alarm);
                }
            }
        }));
    }

    /**
     * For a logged-in user, uploads the attachments that have no url yet; then hands the files and
     * their urls back. needUpdate is passed on to the view (it saves the reminder when true);
     * showLoading shows the loading state first.
     */
    public void uploadFiles(final AlarmBean alarm, final List<FileAddBean> files, final boolean needUpdate, boolean showLoading) {
        if (showLoading) {
            remindView().showLoading();
        }
        if (!UserSession.getInstance().restoreUser()) {
            remindView().showFilesWithUrls(files, new ArrayList<String>(), alarm, needUpdate);
            return;
        }
        final List<FileAddBean> pending = new ArrayList<>();
        for (FileAddBean file : files) {
            if (urlOf(file) == null) {
                pending.add(file);
            }
        }
        if (pending.isEmpty()) {
            remindView().showFilesWithUrls(files, urlsOf(files), alarm, needUpdate);
            return;
        }
        subscriptions.add(AlmanacApi.uploadImages(pending, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    remindView().showAlarmSaveError(code, msg, false, alarm, true);
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    List<ImageUploadItem> items = BitmapUtils.parseArray(new JSONArray(json), ImageUploadItem.class);
                    // The urls come back in the order the files were sent.
                    for (int i = 0; i < items.size() && i < pending.size(); i++) {
                        pending.get(i).setLocalPath(items.get(i).getUrl());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (view == null) {
                    return;
                }
                if (urlsOf(files).size() < files.size()) {
                    remindView().showAlarmSaveError(-1, "附件上传失败", false, alarm, true);
                } else {
                    remindView().showFilesWithUrls(files, urlsOf(files), alarm, needUpdate);
                }
            }
        }));
    }

    /**
     * isEdit: alarm carries the local id (and server id) of the reminder it replaces.
     */
    public void saveAlarm(final AlarmBean alarm, final List<FileAddBean> files, final boolean isEdit) {
        if (UserSession.getInstance().restoreUser()) {
            saveToServer(alarm, files, isEdit);
            return;
        }
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, AlarmBean>() {
            @Override
            public AlarmBean doInBackground(Integer ignored) {
                if (isEdit && alarm.getId() != 0) {
                    LocalDataDao.updateAlarm(alarm, alarm.getId());
                } else {
                    LocalDataDao.saveAlarm(alarm);
                }
                for (FileAddBean file : files) {
                    file.setAlarmbean_id(alarm.getId());
                    LocalDataDao.saveOrUpdateFile(alarm.getId(), file.getPath(), file);
                }
                return alarm;
            }

            @Override
            public void onPostExecute(AlarmBean saved) {
                if (view != null) {
                    remindView().showAlarm(saved, isEdit);
                }
            }
        }));
    }

    private void saveToServer(final AlarmBean alarm, List<FileAddBean> files, final boolean isEdit) {
        // The server reads the attachments (with their urls) from the bean's list.
        alarm.setList(files);
        subscriptions.add(AlmanacApi.uploadAlarms(Collections.singletonList(alarm), new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    remindView().showAlarmSaveError(code, msg, false, alarm, true);
                }
            }

            @Override
            public void onSuccess(final String json) {
                subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, AlarmBean>() {
                    @Override
                    public AlarmBean doInBackground(Integer ignored) {
                        return storeServerAlarms(json, alarm);
                    }

                    @Override
                    public void onPostExecute(AlarmBean saved) {
                        if (view == null) {
                            return;
                        }
                        if (saved == null) {
                            remindView().showAlarmSaveError(-1, "保存提醒失败", false, alarm, true);
                        } else {
                            remindView().showAlarm(saved, isEdit);
                        }
                    }
                }));
            }
        }));
    }

    /**
     * The answer is the user's reminder list on the server; each one is stored (matched by server
     * id) and scheduled. Returns the stored copy of alarm: the one with its server id, or, for a new
     * reminder, the newest one (highest server id). Null when the answer cannot be read.
     */
    private AlarmBean storeServerAlarms(String json, AlarmBean alarm) {
        try {
            JSONArray array = new JSONArray(json);
            if (alarm.getServerAlarmId() == 0 && alarm.getId() != 0) {
                // A local-only reminder now lives on the server: its local row is replaced.
                LocalDataDao.deleteAlarmFiles(alarm.getId());
                LocalDataDao.deleteAlarm(alarm.getId());
            }
            AlarmBean saved = null;
            for (int i = 0; i < array.length(); i++) {
                AlarmBean stored = AlarmParser.parseAlarm(array.getJSONObject(i), handler);
                if (alarm.getServerAlarmId() != 0) {
                    if (stored.getServerAlarmId() == alarm.getServerAlarmId()) {
                        saved = stored;
                    }
                } else if (saved == null || stored.getServerAlarmId() > saved.getServerAlarmId()) {
                    saved = stored;
                }
            }
            return saved;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String urlOf(FileAddBean file) {
        if (file.getPath() != null && file.getPath().startsWith("http")) {
            return file.getPath();
        }
        if (file.getLocalPath() != null && file.getLocalPath().startsWith("http")) {
            return file.getLocalPath();
        }
        return null;
    }

    private static List<String> urlsOf(List<FileAddBean> files) {
        List<String> urls = new ArrayList<>();
        for (FileAddBean file : files) {
            if (urlOf(file) != null) {
                urls.add(urlOf(file));
            }
        }
        return urls;
    }

    /**
     * Longest side at most 1280 px, JPEG; returns the copy's path or null when the file cannot be
     * decoded.
     */
    private static String copyScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(FilePaths.TEMP_PATH);
        dir.mkdirs();
        File copy = new File(dir, "img_" + System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(copy);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
