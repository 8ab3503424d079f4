/*
 * Parses raw push JSON and routes it by its "action" field. For "myprotocol", the "data" string is
 * treated as a URL and passed to UrlDispatcher with DefaultMainJump. For "pop_ups", the whole
 * payload is wrapped in a PushData and passed to handlePushData. handlePushData reads the nested
 * "data" object, drops the message when the current time is past end_time or before start_time,
 * requires a non-empty url, and dispatches it with a DefaultPopupJump carrying close_time. Nothing
 * is stored in this class, and a JSON error ends handling silently.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.enums.ParseFromEnum;
import com.tx.txalmanac.enums.PushDataType;
import com.tx.txalmanac.utils.UrlDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultPushReceiver implements PushReceiver {

    @Override
    public void handleRawPush(Context context, String content) {
        try {
            JSONObject pushJ = new JSONObject(content);
            // A missing action, or any action other than the two below, is ignored.
            if (pushJ.has("action")) {
                String action = pushJ.getString("action");
                if ("myprotocol".equals(action)) {
                    if (pushJ.has("data")) {
                        String url = pushJ.getString("data");
                        BaseCSItem item = new BaseCSItem();
                        item.setUrl(url);
                        UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_PUSH.getFrom(), new DefaultMainJump(this));

                    }
                } else if ("pop_ups".equals(action)) {
                    // The PushData is built only in memory, with the NOTIFICATION type and the
                    // current time, and is passed straight to handlePushData.
                    PushData data = new PushData();
                    data.setContent(content);
                    data.setCreateTime(System.currentTimeMillis());
                    data.setDataType(PushDataType.NOTIFICATION.getType());
                    handlePushData(context, data, true);

                }
            }
        } catch (JSONException e) {
            // ignore error
        }
    }

    @Override
    public void handlePushData(Context context, PushData data, boolean isSave) {
        try {
            // The content must be the whole push object whose "data" field is itself a JSON
            // object; if "data" is a string instead, getJSONObject throws and the push is dropped
            // by the catch.
            JSONObject object = new JSONObject(data.getContent());

            if (object.has("data")) {
                JSONObject dataObj = object.getJSONObject("data");

                long now = System.currentTimeMillis();
                //判断消息是否在有效时间
                if (dataObj.has("end_time")) {
                    String endTime = dataObj.getString("end_time");
                    if (!TextUtils.isEmpty(endTime)) {
                        // Both bounds are inclusive: a message is shown while start <= now <= end,
                        // so a current time exactly equal to end still passes.
                        long end = DateUtils.stringToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                        if (now > end) return;
                    }
                }
                if (dataObj.has("start_time")) {
                    String startTime = dataObj.getString("start_time");
                    if (!TextUtils.isEmpty(startTime)) {
                        long start = DateUtils.stringToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
                        if (now < start) return;
                    }
                }

                String url = null;
                if (dataObj.has("url")) {
                    url = dataObj.getString("url");
                }
                // A missing or empty url ends handling here, after the time checks have passed.
                if (TextUtils.isEmpty(url)) return;
                long closeTime = 0;
                if (dataObj.has("close_time")) {
                    // close_time is 0 when absent, empty or not a number. optLong also accepts a
                    // numeric string, so 5 and "5" both yield 5.
                    closeTime = dataObj.optLong("close_time");
                }

                BaseCSItem item = new BaseCSItem();
                item.setUrl(url);
                // Nothing is started directly; MainActivity opens only when UrlDispatcher calls
                // onShareItem on the DefaultPopupJump.
                UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_PUSH.getFrom(),
                        new DefaultPopupJump(this,closeTime));

            }
        } catch (JSONException e) {
            //ignore error
        }
    }
}
