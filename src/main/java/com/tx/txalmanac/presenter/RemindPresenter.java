/*
 * Loads stored reminders by type for the reminder list and deletes them, on top of
 * AlarmPresenter3. Reads and deletes run as BackgroundTasks added to subscriptions. Results go to
 * the view after it is cast to RemindContract.RemindView, so the attached view must implement that
 * interface as well. loadReminds fills all five sections at once, and each loadTypeXReminds method
 * refreshes one section. Deleting may go through the server first; it then removes the attachment
 * files and rows locally and tells the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder list grouped by type (view RemindContract.RemindView), on top of the reminder
 * saving of AlarmPresenter3 (view RemindView).
 */
public class RemindPresenter extends AlarmPresenter3 {

    private RemindContract.RemindView listView() {
        // This throws ClassCastException if the attached view does not also implement
        // RemindContract.RemindView.
        return (RemindContract.RemindView) view;
    }

    /**
     * Stored reminders of one type; 2 (anniversary) and 5 (birthday) are kept apart.
     */
    private static List<AlarmBean> queryType(int type) {
        List<AlarmBean> result = new ArrayList<>();
        for (AlarmBean alarm : LocalDataDao.getAlarmsForType(type)) {
            // Only rows whose type equals the requested one are kept, whatever the DAO returned.
            // This is what keeps types 2 and 5 in separate lists.
            if (alarm.getType() == type) {
                result.add(alarm);
            }
        }
        return result;
    }

    public void loadReminds() {
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, List<List<AlarmBean>>>() {
            @Override
            public List<List<AlarmBean>> doInBackground(Integer ignored) {
                List<List<AlarmBean>> lists = new ArrayList<>();
                // This order fixes the list indexes: 0 holds type 1, 1 holds type 6, 2 holds type
                // 2, 3 holds type 5 and 4 holds type 4, matching the parameters of showAllReminds.
                for (int type : new int[]{1, 6, 2, 5, 4}) {
                    lists.add(queryType(type));
                }
                return lists;
            }

            @Override
            public void onPostExecute(List<List<AlarmBean>> lists) {
                if (view != null) {
                    listView().showAllReminds(lists.get(0), lists.get(1), lists.get(2), lists.get(3), lists.get(4));
                }
            }
        }));
    }

    public void loadTypeOneReminds() {
        loadType(1);
    }

    public void loadTypeSixReminds() {
        loadType(6);
    }

    public void loadTypeTwoReminds() {
        loadType(2);
    }

    public void loadTypeFiveReminds() {
        loadType(5);
    }

    public void loadTypeFourReminds() {
        loadType(4);
    }

    private void loadType(final int type) {
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, List<AlarmBean>>() {
            @Override
            public List<AlarmBean> doInBackground(Integer ignored) {
                return queryType(type);
            }

            @Override
            public void onPostExecute(List<AlarmBean> reminds) {
                if (view == null) {
                    return;
                }
                // Any type other than 1, 6, 2 or 5 is shown in the type-four section. The public
                // load methods pass only these five types.
                if (type == 1) {
                    listView().showTypeOneReminds(reminds);
                } else if (type == 6) {
                    listView().showTypeSixReminds(reminds);
                } else if (type == 2) {
                    listView().showTypeTwoReminds(reminds);
                } else if (type == 5) {
                    listView().showTypeFiveReminds(reminds);
                } else {
                    listView().showTypeFourReminds(reminds);
                }
            }
        }));
    }

    /**
     * A synced reminder of a logged-in user is deleted on the server first, and locally only once
     * the server answered "true"; the view then reloads the reminder's section.
     */
    public void deleteRemind(final AlarmBean alarm) {
        // restoreUser serves as the login check. A reminder with server id 0 has no server copy
        // and is deleted only locally.
        if (UserSession.getInstance().restoreUser() && alarm.getServerAlarmId() != 0) {
            subscriptions.add(AlmanacApi.deleteAlarm(alarm.getServerAlarmId(), new ResultCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(String result) {
                    // Any answer other than the exact string "true", and any error, leaves the
                    // reminder in place, and the view is not told.
                    if ("true".equals(result)) {
                        deleteLocally(alarm);
                    }
                }
            }));
        } else {
            deleteLocally(alarm);
        }
    }

    private void deleteLocally(final AlarmBean alarm) {
        subscriptions.add(ThreadUtils.runInBackground(new BackgroundTask<Integer, Object>() {
            @Override
            public Object doInBackground(Integer ignored) {
                // Attachment files are removed from disk first. Their rows are deleted next, and
                // the reminder's own row last.
                for (FileAddBean file : alarm.getFileList()) {
                    FileUtils.deleteFile(file.getPath());
                }
                LocalDataDao.deleteAlarmFiles(alarm.getId());
                LocalDataDao.deleteAlarm(alarm.getId());
                return null;
            }

            @Override
            public void onPostExecute(Object ignored) {
                if (view != null) {
                    // The view reloads the section of the deleted reminder's type.
                    listView().onAlarmChanged(alarm);
                }
            }
        }));
    }
}
