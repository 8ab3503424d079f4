package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.StorageUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Presenter of the reminder detail screens: switching a reminder on or off on the server, and
 * changing its background picture (stored locally, and for a logged-in user uploaded and sent to
 * the server with the reminder).
 */
public class AlarmClockDetailPresenter extends BasePresenter<AlarmClockDetailView> {

    /**
     * Only the server side: the screen updates the local row and the system alarm itself.
     */
    public void changeOpenState(AlarmBean alarm, int isOpen) {
        addSubscription(AlmanacApi.cancelAlarm(alarm.getServerAlarmId(), isOpen, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String result) {
            }
        }));
    }

    public void changeBackground(final String imagePath, final AlarmBean alarm) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, String>() {
            @Override
            public String doInBackground(Integer ignored) {
                // The picked picture is copied, so uploading (which deletes the local file) never
                // touches the user's own photo.
                String localPath = copyToPhotoDir(imagePath);
                if (localPath == null) {
                    return null;
                }
                alarm.setBgFilePath(localPath);
                LocalDataDao.updateAlarmBgPath(localPath, alarm.getId());
                if (UserSession.getInstance().restoreUser() && alarm.getServerAlarmId() != 0) {
                    // On success this stores the url as the row's bgFilePath and deletes the copy.
                    AlarmUtil.uploadBackgroundImage(localPath, alarm.getId());
                    List<AlarmBean> rows = DataSupport.where("id=?", String.valueOf(alarm.getId())).find(AlarmBean.class);
                    if (rows.size() > 0) {
                        alarm.setBgFilePath(rows.get(0).getBgFilePath());
                    }
                }
                return alarm.getBgFilePath();
            }

            @Override
            public void onPostExecute(String bgPath) {
                if (view == null) {
                    return;
                }
                if (bgPath == null) {
                    view.onBgSaveResult(-1, "图片保存失败", true);
                } else if (!UserSession.getInstance().restoreUser() || alarm.getServerAlarmId() == 0) {
                    view.onBgChanged(alarm);
                } else if (!bgPath.startsWith("http")) {
                    view.onBgSaveResult(-1, "图片上传失败", false);
                } else {
                    saveToServer(alarm);
                }
            }
        }));
    }

    private void saveToServer(final AlarmBean alarm) {
        addSubscription(AlmanacApi.uploadAlarms(Collections.singletonList(alarm), new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    view.onBgSaveResult(code, msg, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.onBgChanged(alarm);
                }
            }
        }));
    }

    /**
     * Returns the copy's path, or null when the picture cannot be read.
     */
    private static String copyToPhotoDir(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        File target = new File(StorageUtils.getPhotoDir(MyApplication.getAppContext()),
                "bg_" + System.currentTimeMillis() + "_" + new File(path).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
