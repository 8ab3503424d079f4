/*
 * After the user list upload succeeds, writes the server's reply into the local user table on a
 * background thread, then tells the view whether that worked. The reply is a JSON object keyed by
 * user name, each value a server user id. For every name, the rows under the logged-in uid and
 * under uid 0 get the uid, the server id and an extra flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.ThreadTask;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SaveLocalUsersTask implements ThreadTask<User, Integer> {
    final String json;
    private final SyncUserDataCallback callback;
    /**
     * Written on the worker thread and read in onResult; volatile keeps that write visible across
     * threads.
     */
    private volatile boolean failed;

    SaveLocalUsersTask(SyncUserDataCallback callback, String msg) {
        this.callback = callback;
        this.json = msg;
    }

    @Override
    public User doInBackground(Integer integer) {

        // A parse failure stops the loop. Rows already updated stay updated, and onResult
        // reports the sync failed.
        try {
            JSONObject object = new JSONObject(json);
            JSONArray names = object.names();
            // Example: with uid 42, the reply {"a":"88"} updates the rows named a under uid 42 and
            // uid 0, setting uid 42, serverUserId 88 and extra 1.
            for (int i = 0; i < names.length(); i++) {
                String s = names.getString(i);
                String userId = object.getString(s);
                Map<String, String> map = new HashMap<>();
                LogUtils.log("dh", "上传user列表成功 保存到本地 uid：" + callback.task.data.getUid());
                map.put("uid", String.valueOf(callback.task.data.getUid()));
                map.put("serverUserId", userId);
                map.put("extra", "1");

                // Both uids are updated, matching SyncUserDataTask, which uploaded rows from both.
                // In each row the map sets uid to the logged-in uid.
                LocalDataDao.updateUserFieldsByName(s, callback.task.data.getUid(), map);
                LocalDataDao.updateUserFieldsByName(s, 0, map);
            }

        } catch (JSONException e) {
            failed = true;
            e.printStackTrace();
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onResult(User bean) {
        if (failed) {
            // -1 marks a reply that could not be parsed or written locally.
            callback.task.presenter.view.onSyncUsersFailed(-1, "数据出错了");
            return;
        }
        callback.task.presenter.view.onSyncUsersFinished();
    }
}
