/*
 * Handles the app's reminder broadcasts and picks a path from the intent action. Edit actions for
 * schedules, birthdays, anniversaries and to-dos parse the AlarmBean extra, show a notification,
 * recompute and save its remind time, re-register the alarm and post a RemindChangeEvent on
 * EventBus. Alarm-clock actions reschedule the bean and start AlarmService with the raw JSON. The
 * notification-click action opens MainActivity with a detail screen on top of it. The push-click
 * action hands the push content to a PushReceiver. Both scheduleAlarm and buildAdvanceLabel
 * compute the remind time and write the bean to LocalDataDao.
 */
package com.tx.txalmanac.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonlibrary.utils.NotificationConfig;
import com.dh.commonlibrary.utils.NotificationHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.enums.PushDataType;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.push2.DefaultPushReceiver;
import com.tx.txalmanac.push2.LoginAwarePushReceiver;
import com.tx.txalmanac.push2.PushReceiver;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 公共广播，主要处理用户创建事物时对提醒的操作
 */
public class CommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Schedule, birthday, anniversary and to-do edits share one path; any other action falls
        // through to the later branches, and an unmatched action does nothing.
        if ("com.tx.txalmanac.richeng".equals(intent.getAction())
                || "com.tx.txalmanac.birthday".equals(intent.getAction()) || "com.tx.txalmanac.jinianri".equals(intent.getAction())||"com.tx.txalmanac.daiban".equals(intent.getAction())) {

            // The listener runs inside dispatchEditEvent before scheduleAlarm, so showNotification
            // builds its text from a remind time that it recomputes and saves itself.
            dispatchEditEvent(context, intent, new ObjectListener() {
                @Override
                public void onObjectChanged(int handleType, Object object) {
                    showNotification(object);
                }
            });
            // Only schedule edits call notifyWidgetUpdate; the other three edit actions skip it.
            if ("com.tx.txalmanac.richeng".equals(intent.getAction())) {
                AlarmUtil.notifyWidgetUpdate(context);
            }
        } else if ("com.tx.txalmanac_alarmclock".equals(intent.getAction()) || "com.tx.txalmanac.clockhold".equals(intent.getAction())){
            // A missing extra ends this branch: nothing is rescheduled and the service is not
            // started.
            String beanStr = intent.getStringExtra("alarmBean");
            if (beanStr != null) {
                // 响铃时设置下一次（重复闹钟的下个重复日）；稍后提醒只管这一次，不带到下一次。
                // 要在开始响铃之前：重设闹钟会让 AlarmService 停止响铃
                AlarmBean bean = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(beanStr, AlarmBean.class);
                // holdOn is cleared only on the parsed copy used for rescheduling; the service
                // still gets the unchanged beanStr, so its copy keeps whatever holdOn it was sent
                // with.
                bean.setHoldOn(false);
                scheduleAlarm(context, bean);
                Intent serviceIntent = new Intent(context, AlarmService.class);
                serviceIntent.putExtra("alarmBean", beanStr);
                context.startService(serviceIntent);
            }
        } else if ("com.txalmanac.notify.click".equals(intent.getAction())) {


            // A plain Gson reads every field, unlike the Expose-only parser used by the edit and
            // alarm branches.
            String json = intent.getStringExtra("alarmBean");
            Gson gson = new Gson();
            AlarmBean bean = gson.fromJson(json, AlarmBean.class);
            int ativityType = bean.getType();
            Intent mainIntent = new Intent();
            mainIntent.setClass(context, MainActivity.class);
            // startActivities puts MainActivity beneath the detail screen, so backing out of the
            // detail lands on the main screen.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Intent activityInser = null;
            // Types 1, 2 and 7 share the schedule detail screen; 4, 5 and 6 each have their own;
            // any other type leaves activityInser null.
            switch (ativityType) {
                case 1: // 日程
                case 2: // 纪念日
                case 7: // 待办事项
                    activityInser = new Intent(context, ScheduleDetailActivity.class);
                    activityInser.putExtra("alarmBean", bean);
                    break;
                case 4: //闹钟
                    activityInser = new Intent(context, AlarmClockDetailActivity.class);
                    activityInser.putExtra("alarmBean", bean);
                    break;
                case 5://生日
                    activityInser = new Intent(context, BirthdayDetailActivity.class);
                    activityInser.putExtra("alarmBean", bean);
                    break;
                case 6://备忘录
                    activityInser = new Intent(context, BeiwangluDetailActivity.class);
                    activityInser.putExtra("alarmBean", bean);
                    break;
                default:
                    break;
            }

            // For an unknown type neither activity is started, not even MainActivity.
            if (activityInser != null) {
                context.startActivities(new Intent[]{mainIntent, activityInser});
            }
        }else if("com.txhl.click.push".equals(intent.getAction())){
            try {
                String msg = intent.getStringExtra("pushContent");
                Gson gson = new Gson();
                // Any exception from parsing the extra, building the JSONObject or handling the
                // push is caught below and only printed.
                PushData pushData = gson.fromJson(msg, PushData.class);
                String content = pushData.getContent();
                JSONObject jo = new JSONObject(content);
                // Content without data_type is dropped, and the stored push record is not deleted.
                if (jo.has("data_type")) {
                    int dataType = jo.getInt("data_type");
                    PushReceiver receiver;
                    // Only pass-through pushes go to LoginAwarePushReceiver; every other
                    // data_type, unknown values included, uses DefaultPushReceiver.
                    if (dataType == PushDataType.PASS_THROUGH.getType()) {
                        receiver = new LoginAwarePushReceiver();
                    } else {
                        receiver = new DefaultPushReceiver();
                    }
                    // Ids of zero or below skip the delete; the record is removed before
                    // handleRawPush runs, so it is gone even if handling throws.
                    if (pushData.getId() > 0) {
                        LocalDataDao.deletePushData(pushData.getId());//删除该推送记录
                    }
                    receiver.handleRawPush(context, content);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts a notification only for types 1, 7, 5 and 2; other types and non-AlarmBean objects
     * show nothing. The body uses the title, or the content when the title is empty. It switches
     * to a countdown form when buildAdvanceLabel returns a non-empty label: a schedule titled 开会
     * with label 15分钟 reads 距离日程开会还剩15分钟.
     */
    private void showNotification(Object object) {
        if (object instanceof AlarmBean) {
            final AlarmBean bean = (AlarmBean) object;
            // Runs for every AlarmBean before the type checks, so the remind time is recomputed
            // and saved even for types that get no notification.
            String timeInterval = buildAdvanceLabel(bean);

            // Each branch uses this same helper. Each NotificationConfig puts the bean, serialized
            // with a plain Gson, into the click intent's alarmBean extra and returns ic_llaunch as
            // the small icon.
            NotificationHelper helper = NotificationHelper.getInstance(32, "com.tx.txalmanac");
            if (bean.getType() == 1) {
                if (TextUtils.isEmpty(timeInterval)) {
                    helper.showNotification("日程",
                            TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle(),
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                } else {
                    helper.showNotification("日程",
                            "距离日程" + (TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle()) + "还剩" + timeInterval,
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                }
            }else if(bean.getType()==7){

                if (TextUtils.isEmpty(timeInterval)) {
                    helper.showNotification("待办",
                            TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle(),
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                } else {
                    helper.showNotification("待办",
                            "距离待办" + (TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle()) + "还剩" + timeInterval,
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                }
            }else if (bean.getType() == 5) {
                if (TextUtils.isEmpty(timeInterval)) {
                    helper.showNotification("生日",
                            (TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle()) + "的生日到了",
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                } else {
                    helper.showNotification("生日",
                            "距离" + (TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle()) + "的生日还剩" + timeInterval,
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                }
            } else if (bean.getType() == 2) {
                if (TextUtils.isEmpty(timeInterval)) {
                    helper.showNotification("纪念日",
                            TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle(),
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                } else {
                    helper.showNotification("纪念日",
                            "距离" + (TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle()) + "还剩" + timeInterval,
                            new NotificationConfig() {
                                @Override
                                public void configureIntent(Intent intent) {
                                    intent.putExtra("alarmBean", new Gson().toJson(bean));
                                }

                                @Override
                                public int getSmallIcon() {
                                    return com.tx.txalmanac.R.drawable.ic_llaunch;
                                }
                            });
                }
            }
        }
    }

    /**
     * 日程、纪念日、生日等创建编辑更新
     */
    private void dispatchEditEvent(Context context, Intent intent, ObjectListener listener) {
        // A null extra skips everything, including the listener call and the EventBus post.
        String beanStr = intent.getStringExtra("alarmBean");
        if (beanStr != null) {
            // Only fields marked with @Expose are read from the JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            AlarmBean bean = gson.fromJson(beanStr, AlarmBean.class);
            if (listener != null) {
                // The listener always gets handle type 0; the event posted below carries EDIT
                // instead.
                listener.onObjectChanged(0, bean);
            }
            scheduleAlarm(context, bean);
            RemindChangeEvent event = new RemindChangeEvent(bean);
            event.setHandleType(RemindHandleType.EDIT.getType());
            EventBus.getDefault().post(event);
        }
    }

    // 计算提醒时间、保存并按提醒类型各自的 action 设置闹钟
    private void scheduleAlarm(Context context, AlarmBean bean) {
        // The order matters. The remind time is computed from the creation time with a default
        // RemindConfig and saved by id, and only then is the alarm refreshed from the updated
        // bean.
        AlarmUtil.computeRemindTimeWithConfig(bean, bean.getCreateTime(), new RemindConfig());
        LocalDataDao.updateAlarm(bean, bean.getId());
        AlarmUtil.refreshAlarm(bean);
    }

    // 根据剩余时间和提醒规则返回提前提醒的文字，不匹配时返回空串
    private String buildAdvanceLabel(AlarmBean bean) {
        // This repeats scheduleAlarm's compute-and-save, so building a label also writes the bean
        // to the database.
        AlarmUtil.computeRemindTimeWithConfig(bean, bean.getCreateTime(), new RemindConfig());
        LocalDataDao.updateAlarm(bean, bean.getId());
        long time = bean.getRemindTime();
        // A remind time that is now or already past gives zero or less, which returns the empty
        // label.
        long advance = time - System.currentTimeMillis();
        String advanceLabel = "";
        if (advance > 0) {
            // The rule is a comma-separated list matched on exact entries such as 提前5分钟.
            String rule = bean.getAlarmRule();
            String[] ruleArr = rule.split(",");
            List<String> ruleList = Arrays.asList(ruleArr);
            // The windows are exclusive and checked from the smallest up, so only the rule for the
            // window holding the remaining time counts. With 10 minutes left (600000 ms), only
            // 提前15分钟 is checked, and a bean with just 提前5分钟 gets an empty label. More than three
            // days left matches nothing.
            if (advance <= 5 * 60 * 1000) {
                if (ruleList.contains("提前5分钟")) {
                    advanceLabel = "5分钟";
                }
            } else if (advance <= 15 * 60 * 1000) {
                if (ruleList.contains("提前15分钟")) {
                    advanceLabel = "15分钟";
                }
            } else if (advance <= 30 * 60 * 1000) {
                if (ruleList.contains("提前30分钟")) {
                    advanceLabel = "30分钟";
                }
            } else if (advance <= 24 * 60 * 60 * 1000) {
                if (ruleList.contains("提前一天")) {
                    advanceLabel = "一天";
                }
            } else if (advance <= 3 * 24 * 60 * 60 * 1000) {
                if (ruleList.contains("提前三天")) {
                    advanceLabel = "三天";
                }
            }
        }
        return advanceLabel;
    }
}
