/*
 * Schedules, snoozes and cancels reminder alarms through AlarmManager, works out the next reminder
 * time from an alarm's advance-notice and repeat rules, uploads an alarm's local attachments, and
 * keeps in-memory alarm lists in step with add, edit and delete events. Scheduling builds a
 * broadcast PendingIntent for CommonReceiver that carries the alarm as JSON and uses the alarm id
 * as its request code. It passes that intent to setAlarm, which first cancels whatever is pending
 * for the id and then records the new intent in the static alarmIntents map. cancelAlarm,
 * cancelAlarmById and schedulePush share that map, and cancelAlarm rebuilds matching intents when
 * the map has no entry. The remind-time methods write remindTime and isOpen into the bean, and
 * scheduleAlarm reads both, so they must run before it.
 */
package com.tx.txalmanac.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.appwidget.appwidget.CalendarRichengWidget;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BeforeRemindBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.ImageUploadItem;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.FileType;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.receiver.CommonReceiver;
import com.tx.txalmanac.service.AlarmService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmUtil {

    /**
     * 安排日程闹钟。
     */
    public static void scheduleAlarm(Context context, AlarmBean alarm, String action) {
        // An isOpen value of 0 returns before anything is built, and no cancel happens here, so an
        // alarm already pending for this id stays pending.
        if (alarm.getIsOpen() == 0) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context.getApplicationContext(), CommonReceiver.class);
        // Only fields marked with @Expose are serialized, so the receiver gets a reduced JSON copy
        // of the bean rather than every field.
        intent.putExtra("alarmBean", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(alarm));
        // The request code is the alarm id. PendingIntent matching ignores extras, so rescheduling
        // the same id and action reuses one PendingIntent, and FLAG_UPDATE_CURRENT swaps in the
        // fresh JSON.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long triggerTime = alarm.getRemindTime();
        // A remindTime that is not in the future is dropped without any error, so a repeating
        // alarm must have its time recomputed before this is called again.
        if (triggerTime > System.currentTimeMillis()) {
            setAlarm(context, alarm, triggerTime, pendingIntent);
        }
    }

    /**
     * 按提醒类型以各自的 action 重新安排闹钟（与 AlarmParser 相同的对应关系）
     */
    public static void refreshAlarm(AlarmBean alarm) {
        // Types without a mapping here, such as 3 or 6, are never scheduled. The strings must stay
        // identical to actionForType, including the underscore in the type 4 action, because
        // cancelByAction finds pending intents by action.
        Context context = MyApplication.getAppContext();
        if (alarm.getType() == 1) {
            scheduleAlarm(context, alarm, "com.tx.txalmanac.richeng");
        } else if (alarm.getType() == 2) {
            scheduleAlarm(context, alarm, "com.tx.txalmanac.jinianri");
        } else if (alarm.getType() == 5) {
            scheduleAlarm(context, alarm, "com.tx.txalmanac.birthday");
        } else if (alarm.getType() == 4) {
            scheduleAlarm(context, alarm, "com.tx.txalmanac_alarmclock");
        } else if (alarm.getType() == 7) {
            scheduleAlarm(context, alarm, "com.tx.txalmanac.daiban");
        }
    }

    /**
     * 将农历转为公历
     */
    public static FormatSolarBean convertToSolar(AlarmBean alarm, int year, int month, int day, boolean useLunar, boolean isLeapYear, boolean isLeapMonth) {
        // The month and day names are looked up in the 1-based LUNAR_MONTHS and LUNAR_DAYS tables.
        // With useLunar set, both names come from the alarm. Otherwise the month name comes from
        // converting the given solar date to lunar, and the day name still comes from the alarm.
        String lunarStartMonth;
        String lunarStartDay;
        if (useLunar) {
            lunarStartMonth = alarm.getLunarStartMonth();
            lunarStartDay = alarm.getLunarStartDay();
        } else {
            lunarStartMonth = AlmanacUtils.solarToLunar(year, month, day)[0];
            lunarStartDay = alarm.getLunarStartDay();
        }

        // Both lookups fall back to index 1 when the name is not in the table, so an unknown month
        // or day name becomes the first month or the first day instead of failing.
        int lunarMonthIndex = 1;
        for (int i = 0; i < AlmanacUtils.LUNAR_MONTHS.length; i++) {
            if (AlmanacUtils.LUNAR_MONTHS[i].equals(lunarStartMonth)) {
                lunarMonthIndex = i + 1;
                break;
            }
        }

        int lunarDayIndex = 1;
        for (int i = 0; i < AlmanacUtils.LUNAR_DAYS.length; i++) {
            if (AlmanacUtils.LUNAR_DAYS[i].equals(lunarStartDay)) {
                lunarDayIndex = i + 1;
                break;
            }
        }

        int convertYear = year;
        int convertMonth = lunarMonthIndex;
        // With useLunar set, isLeapYear moves the conversion one year forward. Without it,
        // isLeapMonth moves one month forward and wraps month 12 to month 1 of the next year, so
        // 2023 month 12 becomes 2024 month 1.
        if (useLunar) {
            if (isLeapYear) {
                convertYear += 1;
            }
        } else {
            if (isLeapMonth) {
                if (convertMonth == 12) {
                    convertYear += 1;
                    convertMonth = 1;
                } else {
                    convertMonth += 1;
                }
            }
        }

        int convertDay = lunarDayIndex;
        // A 30th day is clamped to the real length of the target lunar month. If getLunarMonthDays
        // returns 29, day 30 becomes 29, so lunarToSolar gets a date that exists.
        if (convertDay == 30) {
            int days = AlmanacUtils.getLunarMonthDays(convertYear, convertMonth);
            if (days < 30) {
                convertDay = days;
            }
        }

        int[] solarDate = AlmanacUtils.lunarToSolar(convertYear, convertMonth, convertDay);

        FormatSolarBean bean = new FormatSolarBean();
        bean.setYear(solarDate[0]);
        bean.setMonth(solarDate[1]);
        bean.setDay(solarDate[2]);
        // The lunar names are taken from the adjusted month and the clamped day, so they describe
        // the date that was actually converted rather than the alarm's stored names.
        bean.setLunarMonth(AlmanacUtils.LUNAR_MONTHS[convertMonth - 1]);
        bean.setLunarDay(AlmanacUtils.LUNAR_DAYS[convertDay - 1]);
        return bean;
    }

    /**
     * 稍后响铃
     */
    public static void holdAlarm(Context context, AlarmBean alarm) {
        // The snooze delay is the alarm's delayTime, or 300,000 ms (5 minutes) when that is 0. At
        // 10:00 with a delayTime of 0, the alarm rings again at 10:05.
        Calendar calendar = Calendar.getInstance();
        long holdDelay = alarm.getDelayTime();
        long holdTime = holdDelay != 0 ? holdDelay : 5 * 60 * 1000L;
        long alarmTime = calendar.getTimeInMillis() + holdTime;
        calendar.setTimeInMillis(alarmTime);
        // The snooze flag and time go into both the bean and the stored row before scheduling,
        // because setAlarm reads holdOnRemindTime from the bean for type 4 alarms.
        alarm.setHoldOn(true);
        alarm.setHoldOnRemindTime(alarmTime);
        LocalDataDao.updateAlarmHoldOn(true, alarmTime, alarm.getId());

        Intent intent = new Intent();
        // The snooze action differs from every type action, so it yields a separate PendingIntent
        // under the same request code. This is why cancelAlarm also looks up the clockhold action.
        intent.setAction("com.tx.txalmanac.clockhold");
        intent.setClass(context, CommonReceiver.class);
        intent.putExtra("alarmBean", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(alarm));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setAlarm(context, alarm, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * 实际设置闹钟
     */
    private static void setAlarm(Context context, AlarmBean alarm, long baseTime, PendingIntent pendingIntent) {
        // For a type 4 alarm with an active snooze, the stored snooze time replaces baseTime. Even
        // a call from scheduleAlarm with remindTime then fires at the snooze time.
        if (alarm.getType() == 4 && alarm.isHoldOn() && alarm.getHoldOnRemindTime() != 0) {
            baseTime = alarm.getHoldOnRemindTime();
            LogUtils.d("dh", "稍后响铃闹钟的时间：" + DateUtils.format(baseTime, "yyyy-MM-dd HH:mm"));
        }

        int alarmId = alarm.getId();
        // Cancelling first clears any earlier alarm for this id. It also starts AlarmService,
        // releases the id's wake lock and removes the bean from alarmBeans, so every reschedule
        // has those side effects.
        cancelAlarm(context, alarm);
        // The new intent is recorded only after the cancel, because cancelAlarm removes this id's
        // map entry.
        alarmIntents.put(alarmId, pendingIntent);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // API 23 and above use setExactAndAllowWhileIdle so the alarm can fire during Doze. API 19
        // to 22 use setExact and fall back to the inexact set if it throws. Below 19, plain set is
        // already exact.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, baseTime, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            try {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, baseTime, pendingIntent);
            } catch (Exception e) {
                e.fillInStackTrace();
                alarmManager.set(AlarmManager.RTC_WAKEUP, baseTime, pendingIntent);
            }
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, baseTime, pendingIntent);
        }
    }

    /**
     * 取消闹钟
     */
    public static void cancelAlarm(Context context, AlarmBean alarm) {
        // Each cancel starts AlarmService with flag 1 and then releases the wake lock held for
        // this id. A WakeLockException is only printed, and cancelling goes on.
        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra("flag", 1);
        context.startService(serviceIntent);
        try {
            WakeLock.release(alarm.getId());
        } catch (WakeLock.WakeLockException e) {
            e.printStackTrace();
        }

        // This removal uses AlarmBean.equals on the shared alarmBeans list, not a comparison of
        // ids.
        alarmBeans.remove(alarm);
        // PendingIntents recorded in this in-memory map are cancelled with AlarmManager; when none is
        // recorded, the ones built by scheduleAlarm and holdAlarm for this id are looked up instead.
        PendingIntent pendingIntent = alarmIntents.remove(alarm.getId());
        // Both the type action and the snooze action are tried, because either intent may be
        // pending under this id. A type with no action gives null, which cancelByAction skips.
        if (pendingIntent == null) {
            cancelByAction(context, alarm.getId(), actionForType(alarm.getType()));
            cancelByAction(context, alarm.getId(), "com.tx.txalmanac.clockhold");
        }
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Maps each type to the same action string that refreshAlarm uses, so a rebuilt Intent matches
     * the scheduled one. Unmapped types give null.
     */
    private static String actionForType(int type) {
        switch (type) {
            case 1: return "com.tx.txalmanac.richeng";
            case 2: return "com.tx.txalmanac.jinianri";
            case 5: return "com.tx.txalmanac.birthday";
            case 4: return "com.tx.txalmanac_alarmclock";
            case 7: return "com.tx.txalmanac.daiban";
            default: return null;
        }
    }

    /**
     * Returns early for a null action, so unmapped types cancel nothing here.
     */
    private static void cancelByAction(Context context, int id, String action) {
        if (action == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setClass(context.getApplicationContext(), CommonReceiver.class);
        // FLAG_NO_CREATE returns the existing PendingIntent or null, so nothing is created just to
        // be cancelled. Extras are not part of the match, so this Intent without the JSON extra
        // still finds the scheduled one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), id, intent, PendingIntent.FLAG_NO_CREATE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * 安排推送闹钟。
     */
    public static void schedulePush(Context context, long triggerTime, PushData pushData) {
        // Push alarms take their request codes from a stored counter that starts at 2000. On the
        // first call the code is 2000, and the counter is then stored as old 2000 and current
        // 2001. The second call uses 2001 and cancels 2000, so within one process a new push
        // replaces the previous one.
        int alarmCount = SpUtils.getInstance().getInt("alarm_count", 2000);
        int oldAlarmCount = SpUtils.getInstance().getInt("alarm_old_count", 2000);

        Intent intent = new Intent();
        intent.setAction("com.txhl.click.push");
        intent.setClass(context, CommonReceiver.class);
        intent.putExtra("pushContent", new Gson().toJson(pushData));

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), alarmCount, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // cancelAlarmById only sees entries in alarmIntents, so a push scheduled before the
        // process restarted is not cancelled here.
        cancelAlarmById(context, oldAlarmCount);
        alarmIntents.put(alarmCount, pendingIntent);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                try {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
            // The counters advance only when an AlarmManager was obtained. If none is returned,
            // the next call reuses the same request code.
            SpUtils.getInstance().putInt("alarm_old_count", alarmCount);
            SpUtils.getInstance().putInt("alarm_count", ++alarmCount);
        }
    }

    /**
     * Only intents recorded in alarmIntents can be cancelled. An unknown id does nothing, and the
     * map entry is removed before cancelling.
     */
    public static void cancelAlarmById(Context context, int id) {
        PendingIntent pendingIntent = alarmIntents.get(id);
        if (pendingIntent != null) {
            alarmIntents.remove(id);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * 按周重复时，计算距下次执行还有几天
     */
    public static int daysUntilNextRepeat(int dateNumber, String onWeek) {
        // onWeek is a comma-separated list of labels from 每周一 to 每周日. Each label is mapped to
        // Calendar's DAY_OF_WEEK numbering, where Sunday is 1 and Saturday is 7, and an
        // unrecognized label gives 0. The smallest offset across all labels is folded together by
        // mergeDayOffset, with -1 meaning no value yet.
        int days = -1;
        String[] array = onWeek.split(",");
        for (String s : array) {
            int dayWeek = 0;
            if ("每周一".equals(s)) {
                dayWeek = 2;
            } else if ("每周二".equals(s)) {
                dayWeek = 3;
            } else if ("每周三".equals(s)) {
                dayWeek = 4;
            } else if ("每周四".equals(s)) {
                dayWeek = 5;
            } else if ("每周五".equals(s)) {
                dayWeek = 6;
            } else if ("每周六".equals(s)) {
                dayWeek = 7;
            } else if ("每周日".equals(s)) {
                dayWeek = 1;
            }

            days = mergeDayOffset(dateNumber, days, dayWeek);
        }
        return days;
    }

    /**
     * dateNumber is today's DAY_OF_WEEK. A target on or after today gives dayWeek minus
     * dateNumber, so Wednesday (4) to Friday (6) is 2 and the same day is 0. An earlier target
     * wraps through the week: from Friday (6) to Monday (2) gives (7 - 6) + 2 = 3. The result is
     * the minimum of this offset and days, or just this offset when days is -1.
     */
    private static int mergeDayOffset(int dateNumber, int days, int dayWeek) {
        if (dateNumber == 1) {
            int widget_days = dayWeek - dateNumber;
            if (days == -1) {
                days = widget_days;
            } else {
                days = days > widget_days ? widget_days : days;
            }
        } else if ((dayWeek - dateNumber) >= 0) {
            int widget_days = dayWeek - dateNumber;
            if (days == -1) {
                days = widget_days;
            } else {
                days = days > widget_days ? widget_days : days;
            }
        } else if ((dayWeek - dateNumber) < 0) {
            int widget_days1 = 7 - dateNumber;
            int widget_days2 = dayWeek + widget_days1;
            if (days == -1) {
                days = widget_days2;
            } else {
                days = days > widget_days2 ? widget_days2 : days;
            }
        }
        return days;
    }

    /**
     * 使用默认配置计算闹钟的提醒时间
     */
    public static void computeRemindTime(AlarmBean mAlarm, long mCreateTime) {
        // Uses a RemindConfig built with its default settings, so the createNaozhong-dependent
        // branches follow whatever that default is.
        RemindConfig config = new RemindConfig();
        computeRemindTimeWithConfig(mAlarm, mCreateTime, config);
    }

    /**
     * 使用自定义配置计算闹钟提醒时间
     */
    public static void computeRemindTimeWithConfig(AlarmBean mAlarm, long mCreateTime, RemindConfig config) {
        // alarmRule is a comma-separated list of advance-notice labels, and a null rule counts as
        // on-time. Each label becomes a BeforeRemindBean with an offset in milliseconds. A label
        // not listed below still adds a bean, which keeps its default offset.
        String mBeforeTxt = mAlarm.getAlarmRule();
        List<BeforeRemindBean> mBeforeDataList = new ArrayList<>();
        if (mBeforeTxt == null) {
            mBeforeTxt = "正点提醒";
        }

        String[] mBeforeTxtArr = mBeforeTxt.split(",");
        for (int i = 0; i < mBeforeTxtArr.length; i++) {
            String el = mBeforeTxtArr[i];
            BeforeRemindBean mBeforeBean = new BeforeRemindBean();

            if (el.equals("不提醒")) {
                mBeforeBean.setBeforeRule("不提醒");
                mBeforeBean.setBeforTime(0);
            } else if (el.equals("正点提醒")) {
                mBeforeBean.setBeforeRule("正点提醒");
                mBeforeBean.setBeforTime(0);
            } else if (el.equals("提前5分钟")) {
                mBeforeBean.setBeforeRule("提前5分钟");
                mBeforeBean.setBeforTime(5 * 60 * 1000);
            } else if (el.equals("提前15分钟")) {
                mBeforeBean.setBeforeRule("提前15分钟");
                mBeforeBean.setBeforTime(15 * 60 * 1000);
            } else if (el.equals("提前30分钟")) {
                mBeforeBean.setBeforeRule("提前30分钟");
                mBeforeBean.setBeforTime(30 * 60 * 1000);
            } else if (el.equals("提前一天")) {
                mBeforeBean.setBeforeRule("提前一天");
                // One day is 86,400,000 ms and three days is 259,200,000 ms, both within int range
                // even though the products are computed as int.
                mBeforeBean.setBeforTime(24 * 60 * 60 * 1000);
            } else if (el.equals("提前三天")) {
                mBeforeBean.setBeforeRule("提前三天");
                mBeforeBean.setBeforTime(3 * 24 * 60 * 60 * 1000);
            }

            mBeforeDataList.add(mBeforeBean);
        }

        // 按提前时间从小到大排序
        Collections.sort(mBeforeDataList, new Comparator<BeforeRemindBean>() {
            @Override
            public int compare(BeforeRemindBean o1, BeforeRemindBean o2) {
                // The ascending sort is what lets the later "last match wins" loops pick the
                // largest offset that still fits. With offsets of at most 259,200,000 ms, the
                // difference fits in an int and the cast keeps its sign.
                return (int) (o1.getBeforTime() - o2.getBeforTime());
            }
        });

        // 重复规则
        String mRepeatTxt = mAlarm.getRepeat();
        // A null repeat rule counts as non-repeating, which sends a past create time down the
        // one-off path of computeRemindTimeForRule.
        if (mRepeatTxt == null) {
            mRepeatTxt = "不重复";
        }

        // 不提醒
        if (mBeforeTxt.equals("不提醒")) {
            // Only a rule that is exactly the whole string 不提醒 disables the alarm. A mix such as
            // 不提醒,正点提醒 skips this branch. A disabled alarm keeps createTime as its remindTime.
            mAlarm.setToDefault("isOpen");
            mAlarm.setIsOpen(0);
            mAlarm.setRemindTime(mCreateTime);
            return;
        }

        long currentTime = System.currentTimeMillis();
        LogUtils.d("dh", "currentTime:" + currentTime);
        LogUtils.d("dh", "mCreateTime:" + mCreateTime);
        LogUtils.d("dh", "mCreateTime > currentTime:" + (mCreateTime > currentTime));

        // 创建闹钟且有重复规则、今天不在重复日中的情况
        if (config.isCreateNaozhong() && !"不重复".equals(mRepeatTxt) && mCreateTime > currentTime) {
            // This applies when alarms are being created, the alarm repeats, its time is in the
            // future and today's weekday name is not in the list. The alarm then moves to the
            // nearest listed weekday at the createTime clock time, and no advance-notice offset is
            // applied.
            String[] repeatArray = mRepeatTxt.split(",");
            List<String> repeatList = Arrays.asList(repeatArray);

            Calendar op = Calendar.getInstance();
            int currentWeek = op.get(Calendar.DAY_OF_WEEK);

            // On Tuesday (3) with 周四,周六, Thursday gives 2 and Saturday gives 4, so the alarm is
            // placed 2 days ahead.
            if (!repeatList.contains(DateUtils.getWeekName(currentWeek))) {
                int differDay = 0;

                // 计算距最近的重复日的天数
                for (String el : repeatArray) {
                    int dayWeek = 1;
                    if (el.contains("周一")) {
                        dayWeek = 2;
                    } else if (el.contains("周二")) {
                        dayWeek = 3;
                    } else if (el.contains("周三")) {
                        dayWeek = 4;
                    } else if (el.contains("周四")) {
                        dayWeek = 5;
                    } else if (el.contains("周五")) {
                        dayWeek = 6;
                    } else if (el.contains("周六")) {
                        dayWeek = 7;
                    } else if (el.contains("周日")) {
                        dayWeek = 1;
                    }

                    int widget_days;
                    if (dayWeek >= currentWeek) {
                        widget_days = Math.abs(dayWeek - currentWeek);
                    } else {
                        widget_days = Math.abs(dayWeek + (7 - currentWeek));
                    }
                    // The smallest offset found is kept, but a stored 0 counts as unset and is
                    // replaced by the next label's value.
                    differDay = (differDay != 0 && differDay <= widget_days) ? differDay : widget_days;
                }

                int year = op.get(Calendar.YEAR);
                int month = op.get(Calendar.MONTH) + 1;
                int day = op.get(Calendar.DAY_OF_MONTH);
                // The clock time comes from mCreateTime and the date from today, then the date is
                // moved forward by differDay. Calendar carries the addition across month and year
                // ends.
                op.setTimeInMillis(mCreateTime);
                op.set(Calendar.YEAR, year);
                op.set(Calendar.MONTH, month - 1);
                op.set(Calendar.DAY_OF_MONTH, day);
                op.add(Calendar.DAY_OF_MONTH, differDay);

                mAlarm.setRemindTime(op.getTimeInMillis());
                mAlarm.setIsOpen(1);
                return;
            }
        }

        // 取提前时间小于剩余时间的规则中最大的一个
        if (mCreateTime > currentTime) {
            // For a future time, the loop keeps the largest offset strictly smaller than the time
            // remaining. With 2 hours left and rules 提前5分钟,提前一天, the 5-minute rule matches and the
            // reminder is set 300,000 ms early. A past or current time goes to
            // computeRemindTimeForRule instead.
            long timeDiffer = mCreateTime - currentTime;
            BeforeRemindBean mMacthBeforeBean = null;

            for (BeforeRemindBean el : mBeforeDataList) {
                if (timeDiffer > el.getBeforTime()) {
                    mMacthBeforeBean = el;
                }
            }

            // When no offset fits, for example 3 minutes left with only 提前5分钟, the reminder falls
            // back to the create time itself. An on-time rule has offset 0, so it fits any
            // positive remaining time.
            if (mMacthBeforeBean == null) {
                mAlarm.setRemindTime(mCreateTime);
                mAlarm.setIsOpen(1);
            } else {
                // Match or not, the alarm is opened whenever the create time lies in the future.
                mAlarm.setIsOpen(1);
                // 按匹配到的提前时间设置闹铃的提醒时间
                mAlarm.setRemindTime(mCreateTime - (long) (mMacthBeforeBean.getBeforTime()));
            }
        } else {
            // 处理各种重复类型
            computeRemindTimeForRule(mAlarm, currentTime, mRepeatTxt, mCreateTime, mBeforeDataList, config);
        }
    }

    /**
     * 计算重复规则的提醒时间
     */
    private static void computeRemindTimeForRule(AlarmBean mAlarm, long currentTime, String repeatTxt,
                                                 long mCreateTime, List<BeforeRemindBean> mBeforeDataList, RemindConfig config) {

        // Without repeats but with createNaozhong set, the clock time is moved onto today's date
        // with seconds and milliseconds zeroed, and whole days are added until it is not before
        // now. A 07:30 alarm handled at 09:00 moves to tomorrow at 07:30. Without createNaozhong,
        // the alarm is closed and keeps createTime.
        if (repeatTxt.equals("不重复")) {
            if (config.isCreateNaozhong()) {
                Calendar op = Calendar.getInstance();
                int year = op.get(Calendar.YEAR);
                int month = op.get(Calendar.MONTH) + 1;
                int day = op.get(Calendar.DAY_OF_MONTH);

                op.setTimeInMillis(mCreateTime);
                op.set(Calendar.YEAR, year);
                op.set(Calendar.MONTH, month - 1);
                op.set(Calendar.DAY_OF_MONTH, day);
                op.set(Calendar.SECOND, 0);
                op.set(Calendar.MILLISECOND, 0);

                long createTimeTemp = op.getTimeInMillis();

                while (createTimeTemp < currentTime) {
                    op.add(Calendar.DATE, 1);
                    createTimeTemp = op.getTimeInMillis();
                }

                mAlarm.setRemindTime(createTimeTemp);
                mAlarm.setIsOpen(1);
            } else {
                mAlarm.setRemindTime(mCreateTime);
                mAlarm.setToDefault("isOpen");
                mAlarm.setIsOpen(0);
            }
        } else if (repeatTxt.equals("按年重复")) {
            // The yearly rule starts one year after createTime and adds years until the time is
            // not before now. It then applies the same largest-fitting-offset selection as the
            // future-time path.
            Calendar op = Calendar.getInstance();
            op.setTimeInMillis(mCreateTime);
            op.add(Calendar.YEAR, 1);
            long createTimeNow = op.getTimeInMillis();

            while (createTimeNow < currentTime) {
                op.add(Calendar.YEAR, 1);
                createTimeNow = op.getTimeInMillis();
            }

            long timeDiff = createTimeNow - currentTime;
            BeforeRemindBean beforeMatch = null;

            for (BeforeRemindBean el : mBeforeDataList) {
                if (timeDiff > el.getBeforTime()) {
                    beforeMatch = el;
                }
            }

            if (beforeMatch == null) {
                mAlarm.setRemindTime(createTimeNow);
                mAlarm.setIsOpen(1);
            } else {
                mAlarm.setIsOpen(1);
                mAlarm.setRemindTime(createTimeNow - (long) (beforeMatch.getBeforTime()));
            }
        } else if (repeatTxt.equals("按月重复")) {
            // The monthly rule steps forward from the previous result each time. A January 31
            // start is clamped by Calendar to the end of February, and later steps continue from
            // that clamped day, giving March 28 or 29 rather than March 31.
            Calendar op = Calendar.getInstance();
            op.setTimeInMillis(mCreateTime);
            op.add(Calendar.MONTH, 1);
            long createTimeNow = op.getTimeInMillis();

            while (createTimeNow < currentTime) {
                op.add(Calendar.MONTH, 1);
                createTimeNow = op.getTimeInMillis();
            }

            long timeDiff = createTimeNow - currentTime;
            BeforeRemindBean beforeMatch = null;

            for (BeforeRemindBean el : mBeforeDataList) {
                if (timeDiff > el.getBeforTime()) {
                    beforeMatch = el;
                }
            }

            if (beforeMatch == null) {
                mAlarm.setRemindTime(createTimeNow);
                mAlarm.setIsOpen(1);
            } else {
                mAlarm.setIsOpen(1);
                mAlarm.setRemindTime(createTimeNow - (long) (beforeMatch.getBeforTime()));
            }
        } else {
            // Any other rule is treated as a comma-separated weekday list. today holds the
            // createTime clock time on today's date, which is used to tell whether today's own
            // slot is still ahead. A label naming no weekday defaults to Sunday (1).
            String[] mRepeatArr = repeatTxt.split(",");
            Calendar op = Calendar.getInstance();
            int currentWeek = op.get(Calendar.DAY_OF_WEEK);
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(mCreateTime);
            today.set(op.get(Calendar.YEAR), op.get(Calendar.MONTH), op.get(Calendar.DAY_OF_MONTH));

            // differDay starts at 7, so an unmatched set still yields at most a week ahead before
            // the offset is applied.
            int differDay = 7;
            for (String el : mRepeatArr) {
                int dayWeek = 1;
                if (el.contains("周一")) {
                    dayWeek = 2;
                } else if (el.contains("周二")) {
                    dayWeek = 3;
                } else if (el.contains("周三")) {
                    dayWeek = 4;
                } else if (el.contains("周四")) {
                    dayWeek = 5;
                } else if (el.contains("周五")) {
                    dayWeek = 6;
                } else if (el.contains("周六")) {
                    dayWeek = 7;
                } else if (el.contains("周日")) {
                    dayWeek = 1;
                }

                int widget_days;
                // Today's own weekday counts as 0 days while today's time is still to come, else as
                // 7. For example, on Monday (2) a "周一" repeat that has rung gives 2 + (7 - 2) = 7.
                if (dayWeek > currentWeek || (dayWeek == currentWeek && today.getTimeInMillis() > currentTime)) {
                    widget_days = Math.abs(dayWeek - currentWeek);
                } else {
                    widget_days = Math.abs(dayWeek + (7 - currentWeek));
                }
                differDay = Math.min(differDay, widget_days);
            }

            int year = op.get(Calendar.YEAR);
            int month = op.get(Calendar.MONTH) + 1;
            int day = op.get(Calendar.DAY_OF_MONTH);
            // The date is rebuilt as today at the createTime clock time and then moved differDay
            // days forward. The advance-notice offset is applied to that moment.
            op.setTimeInMillis(mCreateTime);
            op.set(Calendar.YEAR, year);
            op.set(Calendar.MONTH, month - 1);
            op.set(Calendar.DAY_OF_MONTH, day);
            op.add(Calendar.DAY_OF_MONTH, differDay);
            long createTimeNow = op.getTimeInMillis();
            long timeDiff = createTimeNow - currentTime;
            BeforeRemindBean beforeMatch = null;

            for (BeforeRemindBean el : mBeforeDataList) {
                if (timeDiff > el.getBeforTime()) {
                    beforeMatch = el;
                }
            }

            if (beforeMatch == null) {
                mAlarm.setRemindTime(createTimeNow);
                mAlarm.setIsOpen(1);
            } else {
                mAlarm.setIsOpen(1);
                mAlarm.setRemindTime(createTimeNow - (long) (beforeMatch.getBeforTime()));
            }
        }
    }

    /**
     * 筛选并上传闹钟列表中的本地文件
     */
    public static void cleanAlarmListFiles(List<AlarmBean> dataList) {
        // Each alarm's file list is filtered in place. Remote http paths, missing local files and
        // existing .wav files are removed, and only existing local non-.wav files stay to be
        // uploaded. The index advances only when an item is kept, because remove shifts later
        // items down.
        if (dataList.size() > 0) {
            for (AlarmBean alarm : dataList) {
                List<FileAddBean> fileAddBeanList = alarm.getFileList();
                for (int i = 0; i < fileAddBeanList.size(); ) {
                    FileAddBean fileBean = fileAddBeanList.get(i);
                    if (!fileBean.getPath().startsWith("http")) {
                        if (new File(fileBean.getPath()).exists()) {
                            if (fileBean.getPath().endsWith(".wav")) {
                                fileAddBeanList.remove(i);
                                continue;
                            } else {
                                i++;
                                continue;
                            }
                        } else {
                            fileAddBeanList.remove(i);
                            continue;
                        }
                    } else {
                        fileAddBeanList.remove(i);
                        continue;
                    }
                }

                // The upload calls are synchronous network requests, so this must not run on
                // Android's main thread.
                if (fileAddBeanList.size() > 0) {
                    uploadFiles(fileAddBeanList);
                }

                // A background path is uploaded only when it is non-empty, not an http URL and
                // exists on disk.
                String mAlarmBgFilePath = alarm.getBgFilePath();
                if (!TextUtils.isEmpty(mAlarmBgFilePath)) {
                    if (!mAlarmBgFilePath.startsWith("http")) {
                        if (new File(mAlarmBgFilePath).exists()) {
                            uploadBackgroundImage(mAlarmBgFilePath, alarm.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Performs the same in-place filtering and uploads as one pass of the loop in
     * cleanAlarmListFiles, for a single alarm.
     */
    public static void cleanAlarmFiles(AlarmBean alarmBean) {
        List<FileAddBean> fileAddBeanList = alarmBean.getFileList();
        for (int i = 0; i < fileAddBeanList.size(); ) {
            FileAddBean fileBean = fileAddBeanList.get(i);
            if (!fileBean.getPath().startsWith("http")) {
                if (new File(fileBean.getPath()).exists()) {
                    if (fileBean.getPath().endsWith(".wav")) {
                        fileAddBeanList.remove(i);
                        continue;
                    } else {
                        i++;
                        continue;
                    }
                } else {
                    fileAddBeanList.remove(i);
                    continue;
                }
            } else {
                fileAddBeanList.remove(i);
                continue;
            }
        }

        if (fileAddBeanList.size() > 0) {
            uploadFiles(fileAddBeanList);
        }

        String mAlarmBgFilePath = alarmBean.getBgFilePath();
        if (!TextUtils.isEmpty(mAlarmBgFilePath)) {
            if (!mAlarmBgFilePath.startsWith("http")) {
                if (new File(mAlarmBgFilePath).exists()) {
                    uploadBackgroundImage(mAlarmBgFilePath, alarmBean.getId());
                }
            }
        }
    }

    /**
     * 上传文件
     */
    public static void uploadFiles(List<FileAddBean> fileAddBeanList) {
        // Sends all files in one synchronous call. On status 1 with a data array, the i-th
        // returned URL is matched to the i-th input file by position. The local file is deleted
        // and the stored path is updated by file id. Surplus results are ignored.
        try {
            ResponseBody responseBody = AlmanacApi.uploadFiles(fileAddBeanList).execute().body();
            if (responseBody != null) {
                String result = responseBody.string();
                JSONObject jObject = new JSONObject(result);
                boolean flag = jObject.getInt("status") == 1;
                if (flag && jObject.has("data")) {
                    Object jo = jObject.get("data");
                    if (jo instanceof JSONArray) {
                        JSONArray dataArray = (JSONArray) jo;
                        List<ImageUploadItem> dataList = BitmapUtils.parseArray(dataArray, ImageUploadItem.class);
                        for (int i = 0; i < dataList.size(); i++) {
                            ImageUploadItem el = dataList.get(i);
                            if (i <= fileAddBeanList.size() - 1) {
                                FileAddBean file = fileAddBeanList.get(i);
                                File localFile = new File(file.getPath());
                                if (localFile.exists()) {
                                    localFile.delete();
                                }
                                LocalDataDao.updateFilePath(file.getId(), el.getUrl());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传背景图片
     */
    public static void uploadBackgroundImage(String mAlarmBgFilePath, int id) {
        try {
            // The path is wrapped as a single IMAGE FileAddBean so the same upload endpoint can be
            // used. Only the first returned URL can match, and it becomes the alarm's stored
            // background path by alarm id.
            List<FileAddBean> bgFileList = new ArrayList<>();
            FileAddBean fileAddBean = new FileAddBean();
            fileAddBean.setType(FileType.IMAGE.getType());
            fileAddBean.setPath(mAlarmBgFilePath);
            bgFileList.add(fileAddBean);

            ResponseBody responseBody = AlmanacApi.uploadFiles(bgFileList).execute().body();
            if (responseBody != null) {
                String result = responseBody.string();
                JSONObject jObject = new JSONObject(result);
                boolean flag = jObject.getInt("status") == 1;
                if (flag && jObject.has("data")) {
                    Object jo = jObject.get("data");
                    if (jo instanceof JSONArray) {
                        JSONArray dataArray = (JSONArray) jo;
                        List<ImageUploadItem> dataList = BitmapUtils.parseArray(dataArray, ImageUploadItem.class);
                        for (int i = 0; i < dataList.size(); i++) {
                            ImageUploadItem el = dataList.get(i);
                            if (i <= bgFileList.size() - 1) {
                                FileAddBean file = bgFileList.get(i);
                                File localFile = new File(file.getPath());
                                if (localFile.exists()) {
                                    localFile.delete();
                                }
                                LocalDataDao.updateAlarmBgPath(el.getUrl(), id);
                            }
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理提醒变化
     */
    public static void handleRemindChange(AlarmBean alarm, int remindType, List<AlarmBean> dataList, boolean didAll) {
        // The alarm list is updated according to the RemindHandleType value, and any other value
        // leaves the list unchanged.
        if (remindType == RemindHandleType.ADD.getType()) {
            addAlarmIfAbsent(alarm, dataList);
        } else if (remindType == RemindHandleType.EDIT.getType()) {
            replaceAlarm(alarm, dataList, didAll);
        } else if (remindType == RemindHandleType.DELETE.getType()) {
            removeAlarm(alarm, dataList);
        }
    }

    /**
     * Only the first entry with the same id is handled. When didAll is set and the alarm is
     * closed, that entry is dropped. Otherwise the edited bean takes the old entry's server id, id
     * and uid and is appended at the end, so the list order changes.
     */
    private static void replaceAlarm(AlarmBean alarm, List<AlarmBean> dataList, boolean didAll) {
        for (int i = 0; i < dataList.size(); i++) {
            AlarmBean bean = dataList.get(i);
            if (bean.getId() == alarm.getId()) {
                if (didAll && alarm.getIsOpen() == 0) {
                    dataList.remove(i);
                } else {
                    bean = dataList.remove(i);
                    alarm.setServerAlarmId(bean.getServerAlarmId());
                    alarm.setId(bean.getId());
                    alarm.setUid(bean.getUid());
                    dataList.add(alarm);
                }
                break;
            }
        }
    }

    /**
     * Matching is by id, so an alarm whose id is already in the list is not added again.
     */
    private static void addAlarmIfAbsent(AlarmBean alarm, List<AlarmBean> dataList) {
        boolean hasItem = false;
        for (AlarmBean bean : dataList) {
            if (bean.getId() == alarm.getId()) {
                hasItem = true;
                break;
            }
        }
        if (!hasItem) {
            dataList.add(alarm);
        }
    }

    /**
     * Only the first entry with the same id is removed, and a missing id leaves the list
     * unchanged.
     */
    public static void removeAlarm(AlarmBean alarm, List<AlarmBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            AlarmBean el = dataList.get(i);
            if (el.getId() == alarm.getId()) {
                dataList.remove(i);
                break;
            }
        }
    }

    /**
     * 通知小部件更新
     */
    public static void notifyWidgetUpdate(Context context) {
        // Sends an explicit broadcast to CalendarRichengWidget with the add-reminder action.
        Intent intent = new Intent(context, CalendarRichengWidget.class);
        intent.setAction("com.tx.txalmanac.w_rc_add_remind");
        context.sendBroadcast(intent);
    }

    /**
     * 排序闹钟列表
     */
    public static void sortAlarms(List<AlarmBean> listBeans) {
        // Sorts ascending by remind time in whole seconds, using createTime when remindTime
        // divided by 1000 is 0. An alarm with remindTime 0 created at 1,000,000,000 ms sorts as
        // 1,000,000 seconds.
        Collections.sort(listBeans, new Comparator<AlarmBean>() {
            @Override
            public int compare(AlarmBean o1, AlarmBean o2) {
                return compareRemindTime(o1, o2);
            }

            public int compareRemindTime(AlarmBean o1, AlarmBean o2) {
                long lastRemindSeconds = o1.getRemindTime() / 1000;
                long currentRemindSeconds = o2.getRemindTime() / 1000;

                lastRemindSeconds = lastRemindSeconds == 0 ? o1.getCreateTime() / 1000 : lastRemindSeconds;
                currentRemindSeconds = currentRemindSeconds == 0 ? o2.getCreateTime() / 1000 : currentRemindSeconds;

                return (int) (lastRemindSeconds - currentRemindSeconds);
            }
        });
    }

    /**
     * A process-wide list that cancelAlarm removes beans from. It holds its contents only while
     * the process runs.
     */
    public static LinkedList<AlarmBean> alarmBeans = new LinkedList<>();
    /**
     * Maps a request code to the last PendingIntent that setAlarm or schedulePush handed to
     * AlarmManager. It lives only in memory, so it starts empty in a new process, which is why
     * cancelAlarm falls back to cancelByAction.
     */
    private static Map<Integer, PendingIntent> alarmIntents = new HashMap<>();
}
