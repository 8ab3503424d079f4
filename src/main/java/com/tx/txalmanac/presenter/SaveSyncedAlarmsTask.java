package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the local alarms with the server's list after a successful upload.
 */
class SaveSyncedAlarmsTask implements ThreadTask<Object,Integer>{
    final String response;
    final SyncAlarmsCallback callback;

    SaveSyncedAlarmsTask(SyncAlarmsCallback callback, String bean) {
        this.callback = callback;
        this.response=bean;
    }

    @Override
    public Object doInBackground(Integer integer) {
        // A reply that is no list of objects is a failure, and the local alarms stay as they are.
        try {
            JSONArray checked = new JSONArray(response);
            for (int i = 0; i < checked.length(); i++) {
                checked.getJSONObject(i);
            }
        } catch (JSONException e) {
            return e;
        }
        // Cancel the scheduled alarms of the uploaded beans first, because the deletes below
        // remove their rows.
        for (Iterator it = callback.alarms.iterator(); it.hasNext(); ) {
            AlarmBean alarm = (AlarmBean) it.next();
            AlarmUtil.cancelAlarm(MyApplication.getContext(), alarm);
        }

        // Rows for both the user's uid and uid 0 are removed, matching the two sets that
        // SyncAlarmsTask uploaded.
        LocalDataDao.deleteAlarmsByUid(UserSession.getInstance().getUser().getUid());
        LocalDataDao.deleteAlarmsByUid(0);

        // Each array element is handed to AlarmParser. An element it cannot parse stops the rest,
        // and the local rows are already deleted by then; the view is told the sync failed.
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject alarmObject = array.getJSONObject(i);
                AlarmParser.parseAlarm(alarmObject, callback.task.presenter.handler);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return e;
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    @Override
    public void onResult(Object bean) {
        if (bean != null) {
            callback.task.presenter.view.onSyncAlarmsFailed(-2, "数据出错啦");
            return;
        }
        callback.task.presenter.view.onSyncAlarmsFinished();
    }
}
