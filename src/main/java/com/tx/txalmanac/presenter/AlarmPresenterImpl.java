/*
 * Sends a list of alarms to the server through AlmanacApi and rebuilds the local alarm store from
 * the reply. A failed request goes straight to the view's onAlarmsSynced, together with the alarms
 * and type that were sent. A reply is handled on a ThreadUtils background task in a fixed order:
 * the JSON array is checked, the sent alarms are cancelled, local rows for the user and for uid 0
 * are deleted, and each reply entry is passed to AlarmParser. onResult then calls
 * onAlarmSyncFinished.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.AlarmParser;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AlarmPresenterImpl extends BasePresenter<AlarmView> implements AlarmPresenter2 {
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * presenter, and it is handed to AlarmParser with each entry.
     */
    Handler handler = new Handler();

    /**
     * alarmType is only echoed back to the view on error; the success path never reads it.
     */
    public void syncAlarms(final List<AlarmBean> alarms, final int alarmType) {
        Subscription subscription = AlmanacApi.syncAlarms(alarms, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String errorMsg) {
                view.onAlarmsSynced(code, errorMsg, alarms, alarmType);
            }

            @Override
            public void onSuccess(final String response) {
                ThreadUtils.execute(new BackgroundTask<Integer, Object>() {
                    @Override
                    public Object doInBackground(Integer el) {
                        // The server's list is read first; a malformed reply leaves local alarms as they are.
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The element is fetched only so that a non-object entry throws
                                // here, before anything local is cancelled or deleted.
                                jsonArray.getJSONObject(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                        for (AlarmBean alarm : alarms) {
                            AlarmUtil.cancelAlarm(MyApplication.getContext(), alarm);
                        }
                        // Rows under the signed-in user's uid and under uid 0 are both deleted
                        // before any reply entry is parsed back in.
                        LocalDataDao.deleteAlarmsByUid(UserSession.getInstance().getUser().getUid());
                        LocalDataDao.deleteAlarmsByUid(0);

                        // A failure stops this loop: entries already parsed stay, the rest are
                        // skipped, and the task still returns normally.
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AlarmParser.parseAlarm(jsonObject, handler);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }
                        return null;
                    }

                    @Override
                    public void onResult(Object o) {
                        view.onAlarmSyncFinished();
                    }
                });
            }
        });
        addSubscription(subscription);
    }


}
