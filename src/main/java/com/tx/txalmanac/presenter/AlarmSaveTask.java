/*
 * Runs after an alarm upload succeeds. On a worker thread it clears the local alarms stored under
 * uid 0 and parses the server's JSON array, passing each object to AlarmParser with the
 * presenter's handler. It then reloads alarms from local storage or from the server, depending on
 * the stored "remind_flag" preference.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.LocalDataDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlarmSaveTask implements BackgroundTask<Integer, Object> {
    final AlarmSyncCallback callback;
    final String value;

    public AlarmSaveTask(AlarmSyncCallback alarmSyncCallback, String json) {
        callback = alarmSyncCallback;
        value = json;
    }

    @Override
    public Object doInBackground(Integer integer) {
        // The uid-0 alarms are deleted before parsing, so they are removed even if the JSON below
        // fails to parse.
        LocalDataDao.deleteAlarmsByUid(0);
        JSONArray jarray = null;
        try {
            jarray = new JSONArray(value);
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject thisobj = jarray.getJSONObject(i);
                AlarmParser.parseAlarm(thisobj, callback.presenter.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Object value) {
        // RemoteAlarmsTask writes 1 after a server list parses, so reloads read local storage; any
        // other value fetches from the server.
        if (SpUtils.getInstance().getInt("remind_flag") == 1) {
            callback.presenter.loadLocalAlarms(callback.val$isShowFragment);
        } else {
            callback.presenter.loadRemoteAlarms(callback.val$isShowFragment);
        }


    }
}
