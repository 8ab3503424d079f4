/*
 * Turns one reminder JSON object from the server into an AlarmBean, converting numeric codes into
 * the display labels stored on the bean, then saves the bean and its attachments locally and
 * schedules it. parseAlarm reads the fields in order and converts second-based timestamps to
 * milliseconds. For open reminders it recomputes the next remind time through AlarmUtil, then
 * persists through LocalDataDao and posts the scheduling step to the caller's Handler. The repeat
 * label must be set before the non-repeating check, and the bean is saved before its attachments
 * because they are linked by the bean's id.
 */
package com.tx.txalmanac.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闹钟解析对象
 */
public class AlarmParser {
    /**
     * 根据json对数据解析成alarmbean
     *
     * @param obj 服务器返回的提醒json对象
     * @return
     */
    public static AlarmBean parseAlarm(JSONObject obj, final Handler handler) throws JSONException {
        // getInt and getString throw JSONException when a key is missing, so id, stype, uid,
        // title, bgfilepath, alarmrule, repeat, remark, ringpath, uselunar, delay_time and status
        // are required; the has() checks mark the optional keys.
        final AlarmBean alarm = new AlarmBean();
        alarm.setServerAlarmId(obj.getInt("id"));
        int type = obj.getInt("stype");
        alarm.setType(type);
        alarm.setUid(obj.getInt("uid"));
        if (obj.has("daiban_show")) {
            int dshow = obj.getInt("daiban_show");
            // daiban_show is read whenever it is present, but it is only kept for type 7.
            if (type == 7)//待办类型
                alarm.setDaiban_show(dshow);
        }
        alarm.setTitle(obj.getString("title"));
        if (obj.has("content")) {
            Object cobj = obj.get("content");
            if (cobj instanceof JSONObject) {
                // When content is an object, its nested "stype" object must exist, otherwise
                // getJSONObject throws and the whole parse fails; a content value that is not an
                // object is ignored.
                JSONObject co = ((JSONObject) cobj).getJSONObject("stype");
                if (co.has("msg")) {
                    alarm.setContent(co.getString("msg"));
                }
                if (co.has("option")) {
                    Object listobj = co.get("option");
                    if (listobj instanceof JSONArray) {
                        JSONArray ja = (JSONArray) listobj;
                        List<FileAddBean> list = new ArrayList<>();
                        for (int i = 0; i < ja.length(); i++) {
                            // Each option entry is parsed on its own, so a malformed entry
                            // (missing key, non-numeric type or second) is dropped without
                            // stopping the rest; type and second arrive as strings. Example:
                            // {"type":"2","path":"a.mp3","second":"15"} gives type 2 and duration
                            // 15000 ms.
                            try {
                                FileAddBean item = new FileAddBean();
                                JSONObject item_obj = ja.getJSONObject(i);
                                item.setType(Integer.valueOf(item_obj.getString("type")));
                                item.setPath(item_obj.getString("path"));
                                if (item_obj.has("second"))
                                    item.setDuration(Integer.valueOf(item_obj.getString("second")) * 1000L);
                                list.add(item);
                            } catch (Exception e) {

                            }
                        }
                        // The list is set even when every entry failed, which leaves an empty list
                        // rather than null.
                        alarm.setList(list);
                    }
                }
            }
        }
        alarm.setBgFilePath(obj.getString("bgfilepath"));
        String alarmRule = obj.getString("alarmrule");
        if (!TextUtils.isEmpty(alarmRule)) {
            StringBuilder stringBuffer = new StringBuilder();
            // alarmrule holds advance-notice seconds separated by commas. Each known value adds
            // its label and a comma, unknown values are skipped, and the trailing comma is cut.
            // Example: "0,900" builds "正点提醒,提前15分钟," and stores "正点提醒,提前15分钟"; "120" alone stores
            // "".
            String[] alarmruleArr = alarmRule.split(",");
            //提醒规则为提前的秒数
            for (String item : alarmruleArr) {
                if ("0".equals(item)) {
                    stringBuffer.append("正点提醒");
                    stringBuffer.append(",");
                }
                if (String.valueOf(300).equals(item)) {
                    stringBuffer.append("提前5分钟");
                    stringBuffer.append(",");
                }
                if (String.valueOf(900).equals(item)) {
                    stringBuffer.append("提前15分钟");
                    stringBuffer.append(",");
                }
                if (String.valueOf(1800).equals(item)) {
                    stringBuffer.append("提前30分钟");
                    stringBuffer.append(",");
                }
                if (String.valueOf(86400).equals(item)) {
                    stringBuffer.append("提前一天");
                    stringBuffer.append(",");
                }
                if (String.valueOf(259200).equals(item)) {
                    stringBuffer.append("提前三天");
                    stringBuffer.append(",");
                }
            }
            String str = stringBuffer.toString();
            if (str.endsWith(","))
                str = str.substring(0, str.length() - 1);
            alarm.setAlarmRule(str);
        } else {
            alarm.setAlarmRule("");
        }
        int repeatintVal = obj.getInt("repeat");
        // The numeric string is a fallback: values 0 to 3 overwrite it with a label, any other
        // value stays as its digits, and repeat 3 with an empty custom_repeat_days keeps "3".
        alarm.setRepeat(String.valueOf(repeatintVal));
        if (repeatintVal == 0) {
            alarm.setRepeat("不重复");
        } else if (repeatintVal == 1) {
            alarm.setRepeat("按年重复");
        } else if (repeatintVal == 2) {
            alarm.setRepeat("按月重复");
        } else if (repeatintVal == 3) {
            // custom_repeat_days is required once repeat is 3. Digits 0 to 6 map Sunday through
            // Saturday; type 4 gets the short weekday form and other types the "每" form. Example:
            // "1,3" gives "周一,周三" for type 4 and "每周一,每周三" otherwise.
            String weeks = obj.getString("custom_repeat_days");
            if (!TextUtils.isEmpty(weeks)) {
                String[] arr = weeks.split(",");
                StringBuilder stringBuffer = new StringBuilder();
                for (String item : arr) {
                    if ("0".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周日");
                        else
                            stringBuffer.append("每周日");
                        stringBuffer.append(",");
                    } else if ("1".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周一");
                        else
                            stringBuffer.append("每周一");
                        stringBuffer.append(",");
                    } else if ("2".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周二");
                        else
                            stringBuffer.append("每周二");
                        stringBuffer.append(",");
                    } else if ("3".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周三");
                        else
                            stringBuffer.append("每周三");
                        stringBuffer.append(",");
                    } else if ("4".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周四");
                        else
                            stringBuffer.append("每周四");
                        stringBuffer.append(",");
                    } else if ("5".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周五");
                        else
                            stringBuffer.append("每周五");
                        stringBuffer.append(",");
                    } else if ("6".equals(item)) {
                        if (type == 4)
                            stringBuffer.append("周六");
                        else
                            stringBuffer.append("每周六");
                        stringBuffer.append(",");
                    }
                }
                String weekStr = stringBuffer.toString();
                if (weekStr.endsWith(","))
                    weekStr = weekStr.substring(0, weekStr.length() - 1);
                alarm.setRepeat(weekStr);
            }
        }
        alarm.setRemark(obj.getString("remark"));
        String ringpath = obj.getString("ringpath");
        alarm.setRingPath(ringpath);
        // Only type 4 gets a ring name. An empty path, the app's default ring path, or a path to a
        // file that does not exist all show the default label; otherwise the file's name is shown.
        if (alarm.getType() == 4) {//如果是闹钟类型，则判断铃声
            if (TextUtils.isEmpty(ringpath)) {
                alarm.setRingName("默认铃声");
            } else {
                String defaultringpath = AlarmCancelHelper.getDefaultRingPath(MyApplication.getAppContext());
                if (!TextUtils.isEmpty(defaultringpath) && defaultringpath.equals(ringpath)) {
                    alarm.setRingName("默认铃声");
                } else {
                    File f = new File(ringpath);
                    if (f.exists()) {
                        alarm.setRingName(f.getName());
                    } else {
                        alarm.setRingName("默认铃声");
                    }
                }
            }
        }
        alarm.setUseLunar(obj.getInt("uselunar"));
        // Each seconds value is cast to long before multiplying by 1000 so the millisecond result
        // cannot overflow int; for example, 3000000 s times 1000 is 3000000000, past the int
        // maximum of 2147483647.
        alarm.setDelayTime(((long) obj.getInt("delay_time")) * 1000);
        alarm.setIsOpen(obj.getInt("status"));
        if (obj.has("start_time"))
            alarm.setCreateTime(((long) obj.getInt("start_time")) * 1000);
        if (obj.has("remind_time"))
            alarm.setRemindTime(((long) obj.getInt("remind_time")) * 1000);
        if (obj.has("create_time"))
            alarm.setCurrentCreateTime(((long) obj.getInt("create_time")) * 1000);
        // This test compares the label set above, so it only matches repeat 0 and relies on the
        // repeat mapping running first. A non-repeating type 4 reminder whose remind time is
        // already past is switched off instead of recomputed.
        if ("不重复".equals(alarm.getRepeat()) && alarm.getType() == 4) {//不重复的闹钟，需要特殊处理
            long clockTime = alarm.getRemindTime();
            LogUtils.log("dh", "闹钟时间:" + DateUtils.format(clockTime, "yyyy-MM-dd HH:mm"));
            if (System.currentTimeMillis() > clockTime) {//如果过期，则直接将闹钟状态改为关闭
                alarm.setToDefault("isOpen");
                alarm.setIsOpen(0);
            } else {
                RemindConfig config = new RemindConfig();
                if (alarm.getType() == 4) {
                    config.setCreateNaozhong(true);
                } else {
                    config.setCreateRicheng(true);
                }
                // Only open reminders get their remind time recomputed, with the start_time value
                // as the base.
                if (alarm.getIsOpen() == 1)
                    AlarmUtil.computeRemindTimeWithConfig(alarm, alarm.getCreateTime(), config);
            }
        } else {
            RemindConfig config = new RemindConfig();
            if (alarm.getType() == 4) {
                config.setCreateNaozhong(true);
            } else {
                config.setCreateRicheng(true);
            }
            // Repeating reminders and non-repeating reminders of other types take this path; here
            // the recomputed remind time is only logged, per type.
            if (alarm.getIsOpen() == 1) {//如果是开启状态，则进行提醒
                AlarmUtil.computeRemindTimeWithConfig(alarm, alarm.getCreateTime(), config);
                String timestr = DateUtils.format(alarm.getRemindTime(), "yyyy-MM-dd HH:mm");
                switch (alarm.getType()) {
                    case 4:
                        LogUtils.log("dh", "闹钟时间为:" + timestr);
                        break;
                    case 2:
                        LogUtils.log("dh", "纪念日时间为:" + timestr);
                        break;
                    case 1:
                        LogUtils.log("dh", "日程时间为:" + timestr);
                        break;
                    case 5:
                        LogUtils.log("dh", "生日时间为:" + timestr);
                        break;
                    case 7:
                        LogUtils.log("dh", "待办时间为:" + timestr);
                        break;
                }
            }
        }
        // The alarm is saved keyed by its server id and uid, and alarm.getId() is read only after
        // this call, so attachments are linked to the id the bean holds once saved.
        LocalDataDao.saveOrUpdateAlarm(alarm.getServerAlarmId(), alarm.getUid(), alarm);//创建数据
        List<FileAddBean> list = alarm.getList();
        if (list != null)
            for (FileAddBean fa : list) {
                fa.setAlarmbean_id(alarm.getId());
                LocalDataDao.saveOrUpdateFile(alarm.getId(), fa.getPath(), fa);
            }
        // Scheduling runs later on the handler's thread, so parseAlarm returns the bean before any
        // alarm is set. Only open reminders of types 1, 2, 4, 5 and 7 are scheduled, each with its
        // own action string; other types are saved but not scheduled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (alarm.getIsOpen() == 1) {
                    if (alarm.getType() == 1) {
                        AlarmUtil.scheduleAlarm(MyApplication.getAppContext(), alarm, "com.tx.txalmanac.richeng");
                    } else if (alarm.getType() == 2) {
                        AlarmUtil.scheduleAlarm(MyApplication.getAppContext(), alarm, "com.tx.txalmanac.jinianri");
                    } else if (alarm.getType() == 5) {
                        AlarmUtil.scheduleAlarm(MyApplication.getAppContext(), alarm, "com.tx.txalmanac.birthday");
                    } else if (alarm.getType() == 4) {
                        AlarmUtil.scheduleAlarm(MyApplication.getAppContext(), alarm, "com.tx.txalmanac_alarmclock");
                    } else if (alarm.getType() == 7) {
                        AlarmUtil.scheduleAlarm(MyApplication.getAppContext(), alarm, "com.tx.txalmanac.daiban");
                    }
                }
            }
        });

        return alarm;
    }
}
