/*
 * Push receiver whose handling depends on whether MainActivity is alive when the push arrives.
 * When it is not alive, raw pushes are only stored through LocalDataDao as PASS_THROUGH PushData:
 * "myprotocol" is stored whole, and "pop_ups" is stored with its key and time window, dropping
 * popups that have already expired. When it is alive, "myprotocol" URLs go to UrlDispatcher with
 * LoginAwareMainJump, and "pop_ups" go to handlePushData with isSave true. handlePushData enforces
 * the time window. Expired stored rows are deleted. Future popups are saved if requested and
 * scheduled with AlarmUtil at their start time. Popups that are already due have their stored row
 * deleted and are dispatched through LoginAwarePopupJump.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.enums.ParseFromEnum;
import com.tx.txalmanac.enums.PushDataType;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.UrlDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAwarePushReceiver implements PushReceiver {

    @Override
    public void handleRawPush(Context context, String content) {
        try {
            JSONObject pushJ = new JSONObject(content);
            // Liveness is checked once per push, and it alone chooses between storing and
            // dispatching.
            if (!MyApplication.getInstance().isMainActivityAlive()) {
                if (pushJ.has("action")) {
                    String action = pushJ.getString("action");
                    if ("myprotocol".equals(action)) {
                        long now = System.currentTimeMillis();
                        PushData data = new PushData();
                        // Stored with no key or time window; the content is the re-serialized
                        // object, not the raw string.
                        data.setContent(pushJ.toString());
                        data.setCreateTime(now);
                        data.setDataType(PushDataType.PASS_THROUGH.getType());
                        LocalDataDao.savePushData(data);

                    } else if ("pop_ups".equals(action)) {
                        long now = System.currentTimeMillis();
                        // Throws if "data" is missing or is not an object; the catch then prints
                        // the trace and nothing is stored.
                        JSONObject dataObj = pushJ.getJSONObject("data");
                        PushData data = new PushData();
                        if (dataObj.has("key")) {
                            data.setKey(dataObj.getString("key"));
                        }
                        if (dataObj.has("end_time")) {
                            String endTime = dataObj.getString("end_time");
                            if (!TextUtils.isEmpty(endTime)) {
                                long end = DateUtils.stringToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                                // An expired popup is neither stored nor shown.
                                if (now > end) return;
                                data.setEnd_time(end);
                            }
                        }
                        if (dataObj.has("start_time")) {
                            String startTime = dataObj.getString("start_time");
                            if (!TextUtils.isEmpty(startTime)) {
                                long start = DateUtils.stringToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
                                // A future start time is only recorded here; nothing in this
                                // branch schedules an alarm for it.
                                data.setStart_time(start);
                            }
                        }
                        data.setContent(pushJ.toString());
                        data.setCreateTime(now);
                        data.setDataType(PushDataType.PASS_THROUGH.getType());
                        LocalDataDao.savePushData(data);
                    }
                }
            } else {
                if (pushJ.has("action")) {
                    String action = pushJ.getString("action");
                    if ("myprotocol".equals(action)) {
                        if (pushJ.has("data")) {
                            String url = pushJ.getString("data");
                            BaseCSItem item = new BaseCSItem();
                            item.setUrl(url);
                            UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_PUSH.getFrom(), new LoginAwareMainJump(this));
                        }
                    } else if ("pop_ups".equals(action)) {
                        PushData data = new PushData();
                        // Unlike the branch above, this stores the raw content string unchanged.
                        data.setContent(content);
                        data.setCreateTime(System.currentTimeMillis());
                        // PASS_THROUGH here, whereas DefaultPushReceiver uses NOTIFICATION for the
                        // same action.
                        data.setDataType(PushDataType.PASS_THROUGH.getType());
                        // isSave is true, so a popup that has not started yet is saved before its
                        // alarm is scheduled.
                        handlePushData(context, data, true);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlePushData(Context context, PushData data, boolean isSave) {
        try {
            // A PushData with id > 0 is treated as an already stored row: it is deleted by that id
            // when expired or when due.
            JSONObject object = new JSONObject(data.getContent());

            if (object.has("data")) {
                JSONObject dataObj = object.getJSONObject("data");

                long now = System.currentTimeMillis();
                //判断消息是否在有效时间
                if (dataObj.has("end_time")) {
                    String endTime = dataObj.getString("end_time");
                    if (!TextUtils.isEmpty(endTime)) {
                        long end = DateUtils.stringToMillis(endTime, "yyyy-MM-dd HH:mm:ss");
                        // The end time is set before the expiry check, so a row saved later for a
                        // future start still carries its end time.
                        data.setEnd_time(end);
                        if (now > end) {
                            // An expired stored row is deleted; an unsaved one (id 0) is simply
                            // dropped.
                            if (data.getId() > 0) LocalDataDao.deletePushData(data.getId());//已经过期 删除数据
                            return;
                        }
                    }
                }
                // 如果没有过期 判断开始时间是否开始
                if (dataObj.has("start_time")) {
                    String startTime = dataObj.getString("start_time");
                    if (!TextUtils.isEmpty(startTime)) {
                        long start = DateUtils.stringToMillis(startTime, "yyyy-MM-dd HH:mm:ss");
                        data.setStart_time(start);
                        //如果还没开始
                        if (now < start) {
                            // With isSave false, nothing is saved, but the alarm is still
                            // scheduled below; the key is set only when saving.
                            if (isSave) { //需要保存时才保存
                                if (dataObj.has("key")) {
                                    String key = dataObj.getString("key");
                                    data.setKey(key);
                                }
                                LocalDataDao.savePushData(data);
                            }
                            // Example: start 10:00:00 and now 09:30:00 means the row is saved if
                            // requested, an alarm is set for the 10:00:00 millis, and nothing is
                            // shown. When now equals start, this is skipped and the popup shows.
                            AlarmUtil.schedulePush(context, start, data);
                            return;
                        }
                    }
                }

                // 需要直接显示，删除已存储的数据
                if (data.getId() > 0) LocalDataDao.deletePushData(data.getId());

                // At this point the popup is due, and any stored row has already been deleted.
                String url = null;
                if (dataObj.has("url")) {
                    url = dataObj.getString("url");
                }
                // An empty url returns after that deletion, so such a push is discarded for good.
                if (TextUtils.isEmpty(url)) return;
                long closeTime = 0;
                if (dataObj.has("close_time")) {
                    // Same close_time rule as the default receiver: 0 when absent, empty or not a
                    // number, and a number or a numeric string both work.
                    closeTime = dataObj.optLong("close_time");
                }

                BaseCSItem item = new BaseCSItem();
                item.setUrl(url);
                // isSave and the full object go to LoginAwarePopupJump, which saves a new row when
                // isSave is true and MainActivity is alive; that row's id is then carried by the
                // posted event.
                UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_PUSH.getFrom(),
                        new LoginAwarePopupJump(this, isSave, object, closeTime));

            }
        } catch (JSONException e) {
            //ignore error
        }
    }

}
