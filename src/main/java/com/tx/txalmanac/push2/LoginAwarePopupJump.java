/*
 * Callback passed to UrlDispatcher by LoginAwarePushReceiver for popup pushes. If MainActivity is
 * alive, it first stores the push as a PASS_THROUGH PushData when saveData is true, keeping the
 * key, start and end times and the full JSON. It then posts a PopWindowEvent on the default
 * EventBus with the url, closeTime, directJump=true and the stored row id. If MainActivity is not
 * alive, it starts MainActivity in a new task with popup extras and saves nothing. The intent
 * supplied by UrlDispatcher is never used.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.PopWindowEvent;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.enums.PushDataType;
import com.tx.txalmanac.header.ItemActionListener;
import com.tx.txalmanac.utils.LocalDataDao;

import org.json.JSONException;
import org.json.JSONObject;

class LoginAwarePopupJump implements ItemActionListener {

    final LoginAwarePushReceiver owner;
    final boolean saveData;
    /**
     * The full push object, whose "data" object supplies the key and time window; it is also
     * stored whole as the row's content.
     */
    final JSONObject data;
    final long closeTime;

    LoginAwarePopupJump(LoginAwarePushReceiver receiver, boolean saveData, JSONObject data, long closeTime) {
        this.owner = receiver;
        this.saveData = saveData;
        this.data = data;
        this.closeTime = closeTime;
    }

    @Override
    public void onShareItem(Context context, BaseCSItem baseCSItem, Uri uri, Intent intent) {
        if (MyApplication.getInstance().isMainActivityAlive()) {
            // Stays 0 when saveData is false or saving fails, so the posted event then carries id
            // 0.
            long dataId = 0;
            long now = System.currentTimeMillis();
            if (saveData) {
                try {
                    JSONObject dataObj = data.getJSONObject("data");
                    // This local variable shadows the field named data, so the field is reached
                    // below as this.data.
                    PushData data = new PushData();
                    if (dataObj.has("key")) {
                        data.setKey(dataObj.getString("key"));
                    }
                    if (dataObj.has("start_time")) {
                        String startTime = dataObj.getString("start_time");
                        if (!TextUtils.isEmpty(startTime)) {
                            long start = DateUtils.stringToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
                            data.setStart_time(start);
                        }
                    }

                    if (dataObj.has("end_time")) {
                        String endTime = dataObj.getString("end_time");
                        if (!TextUtils.isEmpty(endTime)) {
                            long end = DateUtils.stringToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                            // An expired push returns before saving and before posting any event,
                            // so no popup appears. The caller has already checked end_time, so
                            // this triggers only if time passed between the two checks.
                            if (now > end) return;
                            data.setEnd_time(end);
                        }
                    }
                    data.setContent(this.data.toString());
                    data.setCreateTime(now);
                    data.setDataType(PushDataType.PASS_THROUGH.getType());

                    LocalDataDao.savePushData(data);
                    // The id is read from the same object that was passed to savePushData.
                    dataId = data.getId();

                } catch (JSONException e) {
                    // A JSON error skips saving, but the event is still posted below, with dataId
                    // 0.
                    e.printStackTrace();
                }
            }
            PopWindowEvent event = new PopWindowEvent();
            event.setUrl(baseCSItem.getUrl());
            event.setCloseTime(closeTime);
            event.setDirectJump(true);
            event.setPushId(dataId);
            // Posted on the default EventBus, where any subscriber for PopWindowEvent receives it.
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            Intent in = new Intent();
            in.setClass(context, MainActivity.class);
            // Same launch extras as DefaultPopupJump, so MainActivity reads isShowPopupWindow,
            // close_time and url at startup in either case.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            in.putExtra("isShowPopupWindow", true);
            in.putExtra("close_time", closeTime);
            in.putExtra("url", baseCSItem.getUrl());
            context.startActivity(in);
        }
    }

    @Override
    public void onShareResult(int i, String s) {
        //DO nothing
    }
}
