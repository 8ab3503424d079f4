/*
 * Parses the server's alarm JSON array on a worker thread, keeps at most four alarms, sorts them
 * with AlarmUtil.sortAlarms and shows them with the callback's flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.AlarmUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoteAlarmsTask implements BackgroundTask<Integer, List<AlarmBean>> {
    final RemoteAlarmsCallback callback;
    final String value;

    public RemoteAlarmsTask(RemoteAlarmsCallback remoteAlarmsCallback, String json) {
        callback = remoteAlarmsCallback;
        value = json;
    }

    @Override
    public List<AlarmBean> doInBackground(Integer integer) {
        return parseRemoteAlarms(integer);
    }

    public List<AlarmBean> parseRemoteAlarms(Integer integer) {
        List<AlarmBean> alarms = new ArrayList<AlarmBean>();
        JSONArray jarray;
        try {
            jarray = new JSONArray(value);

            for (int i = 0; i < jarray.length(); i++) {
                JSONObject thisobj;
                // A bad element is logged and skipped, and the rest of the array is still parsed.
                try {
                    thisobj = jarray.getJSONObject(i);
                    alarms.add(AlarmParser.parseAlarm(thisobj, callback.presenter.handler));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set only when the outer array parses, even if some elements were skipped; afterwards
            // the alarm chain reloads from local storage instead of the server.
            SpUtils.getInstance().putInt("remind_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Truncation happens before sorting, so the four kept are the first four in server order.
        // For example, six alarms keep positions 0 to 3, and only those four are sorted.
        if (alarms.size() > 4)
            alarms = alarms.subList(0, 4);

        AlarmUtil.sortAlarms(alarms);

        return alarms;
    }

    public void deliverRemoteAlarms(List<AlarmBean> value) {
        callback.presenter.view.showAlarms(value,callback.val$isShowFragment);
    }

    @Override
    public void onPostExecute(List<AlarmBean> value) {

        deliverRemoteAlarms(value);
    }
}
