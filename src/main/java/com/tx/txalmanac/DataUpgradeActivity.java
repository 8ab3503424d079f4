/*
 * Upgrades locally stored alarms after an app update while a progress bar counts up, then opens
 * the next screen. initData reads the previous version from the intent. initViews starts
 * ProgressHandler ticking and runs the migration on a background thread, which uses that version
 * to pick what to rewrite and sync. The bar holds at 97 until upgradeFinished is true, which the
 * background result or the presenter's sync callbacks set. ProgressHandler then reaches 100 and
 * calls navigateByVersion, which chooses between GuideActivity and MainActivity and finishes this
 * activity.
 */
package com.tx.txalmanac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.BaseMVPActivity;
import com.tx.txalmanac.activity.GuideActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.presenter.AlarmPresenterImpl;
import com.tx.txalmanac.presenter.AlarmView;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Calendar;
import java.util.List;

public class DataUpgradeActivity extends BaseMVPActivity implements IIgnoreAutoTrace, AlarmView {
    @BindView(R.id.pb_data_upgrade)
    ProgressBar mPbDataUpgrade;
    String oldVersion;
    /**
     * Read by ProgressHandler on each tick and only ever moved to true in this class (by onResult,
     * onAlarmSyncFinished or onAlarmsSynced), so whichever finishing path arrives first releases
     * the bar from 97.
     */
    boolean upgradeFinished = false;
    @SuppressLint("HandlerLeak")
    Handler progressHandler = new ProgressHandler(this);

    @Override
    protected Presenter createPresenter() {
        // onStart2 is declared to return AlarmPresenterImpl, which the casts of mPresenter in
        // syncAlarms and onAlarmsSynced depend on.
        return onStart2();
    }

    @Override
    public void detachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_upgrade;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initViews needs this to be non-null and to start with a numeric major part, or
        // parseInt throws.
        oldVersion = getIntent().getStringExtra("oldVersion");
    }

    @Override
    public void initViews() {
        // First tick: arg1 1 makes ProgressHandler show 2 and repost every 50 ms, so 96 ticks,
        // about 4.8 seconds, pass before the bar can reach 97 even if the migration is already
        // done.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = 1;
        progressHandler.sendMessage(msg);
        //主版本号小于3的用户升级本地数据，3.0.0、3.0.1、3.1.0用户同步日程
        ThreadUtils.runInBackground(new BackgroundTask<Integer, Boolean>() {
            @Override
            public Boolean doInBackground(Integer num) {
                // Stays true for versions that match no branch below, such as a major of 3 other
                // than 3.0.0, 3.0.1 or 3.1.0, so the upgrade counts as finished at once.
                boolean startMain = true;
                // Only the part before the first dot is parsed: "2.5.1" gives 2 and takes the full
                // migration.
                if (Integer.parseInt(oldVersion.split("\\.")[0]) < 3) {
                    List<AlarmBean> alarmBeanList = LocalDataDao.getAllAlarms();
                    for (AlarmBean alarmBean : alarmBeanList) {
                        // Saved because the remind-time computation below may change isOpen; each
                        // branch writes this value back, except types 5 and 2, which are forced
                        // open.
                        int originClose = alarmBean.getIsOpen();
                        if (alarmBean.getType() == 4) {
                            if ("按天重复".equals(alarmBean.getRepeat())) { //按天重复更改为"周一,周二,周三,周四,周五,周六,周日"
                                alarmBean.setRepeat("周一,周二,周三,周四,周五,周六,周日");
                            } else if ("周一到周五".equals(alarmBean.getRepeat())) {//周一到周五更改为"周一,周二,周三,周四,周五"
                                alarmBean.setRepeat("周一,周二,周三,周四,周五");
                            } else if ("不重复".equals(alarmBean.getRepeat())) {

                            } else {//其余重复选项，去除"每"字
                                // For example, a repeat of "每周" becomes "周"; only "不重复" is left
                                // unchanged.
                                alarmBean.setRepeat(alarmBean.getRepeat().replaceAll("每", ""));
                            }
                            alarmBean.setDelayTime(300000L);

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(alarmBean.getCreateTime());
                            // Seconds and milliseconds are cleared so the remind base, and the
                            // check against now, work on whole minutes.
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            //不重复并且不晚于当前时间的，顺延一天再创建提醒
                            if ("不重复".equals(alarmBean.getRepeat())
                                    && calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                                // Moved forward by exactly one day: an alarm created today at
                                // 10:00 and upgraded at 10:30 gets a base of 10:00 tomorrow, while
                                // one created several days back stays in the past.
                                calendar.add(Calendar.DATE, 1);
                                RemindConfig remindConfig = new RemindConfig();
                                remindConfig.setCreateNaozhong(true);
                                AlarmUtil.computeRemindTimeWithConfig(alarmBean, calendar.getTimeInMillis(), remindConfig);
                                alarmBean.setIsOpen(originClose);
                                LocalDataDao.updateAlarm(alarmBean, alarmBean.getId());
                            } else {
                                RemindConfig remindConfig = new RemindConfig();
                                remindConfig.setCreateNaozhong(true);
                                AlarmUtil.computeRemindTimeWithConfig(alarmBean, calendar.getTimeInMillis(), remindConfig);
                                //初始化后，日程需要赋值原来的开关
                                alarmBean.setIsOpen(originClose);
                                LocalDataDao.updateAlarm(alarmBean, alarmBean.getId());
                            }
                        } else {
                            // Alarms of other types keep their unrounded creation time and a
                            // default RemindConfig, without the setCreateNaozhong flag that the
                            // type-4 path sets.
                            AlarmUtil.computeRemindTimeWithConfig(alarmBean, alarmBean.getCreateTime(), new RemindConfig());
                            if (alarmBean.getType() == 5 || alarmBean.getType() == 2) {
                                alarmBean.setIsOpen(1);
                            } else {
                                alarmBean.setIsOpen(originClose);
                            }
                            LocalDataDao.updateAlarm(alarmBean, alarmBean.getId());
                        }
                    }
                    SpUtils.getInstance().putInt("sync_count", 1);
                    if (UserSession.getInstance().restoreUser()) {
                        UserData user = UserSession.getInstance().getUser();
                        UserSession.getInstance().saveToken(user.getToken(), user.getExpires_in());
                    }
                    // Read again from storage after the updates above, so the sync gets the
                    // stored, rewritten records.
                    List<AlarmBean> allAlarms = LocalDataDao.getAllAlarms();
                    startMain = syncAlarms(allAlarms);
                } else {
                    if ("3.0.0".equals(oldVersion) || "3.0.1".equals(oldVersion)) {
                        List<AlarmBean> allAlarms = LocalDataDao.getAllAlarms();
                        startMain = syncAlarms(allAlarms);
                    } else if ("3.1.0".equals(oldVersion)) {
                        // 3.1.0 syncs only what getAlarmsForUser returns, where the two earlier
                        // versions sync every alarm.
                        List<AlarmBean> allAlarms = LocalDataDao.getAlarmsForUser();
                        startMain = syncAlarms(allAlarms);
                    }
                }
                return startMain;
            }

            @Override
            public void onResult(Boolean startMain) {
                // A false result leaves upgradeFinished to the presenter, which may have set it
                // already; the bar waits at 97 until it is true.
                upgradeFinished |= startMain.booleanValue();
            }
        });
    }

    /**
     * Clears each alarm's uid and serverAlarmId, saves it and passes it to AlarmUtil.refreshAlarm,
     * then hands the list to the presenter. Returns true when there is nothing to wait for: an
     * empty list or no user to restore. False means a sync is running and the presenter callbacks
     * below will set upgradeFinished. Runs on the background thread from doInBackground.
     */
    private boolean syncAlarms(List<AlarmBean> alarms) {
        boolean startMain = false;
        if (alarms.size() == 0) {
            startMain = true;
        } else {
            for (AlarmBean tempBean : alarms) {
                tempBean.setToDefault("uid");
                tempBean.setToDefault("serverAlarmId");
                LocalDataDao.updateAlarm(tempBean, tempBean.getId());
                AlarmUtil.refreshAlarm(tempBean);
            }
            if (UserSession.getInstance().restoreUser()) {
                ((AlarmPresenterImpl) mPresenter).syncAlarms(alarms, 0);
            } else {
                startMain = true;
            }
        }
        return startMain;
    }

    /**
     * Called by ProgressHandler at 100. No stored version means a first install and opens the
     * guide; the same version opens the main screen. Otherwise majors, then minors, are compared:
     * 3.1.0 to 3.2.0 opens the guide, while 3.2.0 to 3.2.5 or a downgrade opens the main screen.
     * The new version is stored in every case except the equal one, and finish keeps this screen
     * off the back stack.
     */
    final void navigateByVersion() {
        String lastVersion = SpUtils.getInstance().getString("version");
        String versionCode = AppUtils.getVersionName(DataUpgradeActivity.this);

        if (TextUtils.isEmpty(lastVersion)) {
            //全新安装
            Intent guideIntent = new Intent(this, GuideActivity.class);
            startActivity(guideIntent);
            SpUtils.getInstance().putString("version", versionCode);
        } else {
            //当前版本与上一次版本号相同，直接进入主页
            if (lastVersion.equals(versionCode)) {
                Intent startIntent = new Intent(this, MainActivity.class);
                startActivity(startIntent);
            } else {
                String[] lastVersionNums = lastVersion.split("\\.");
                String[] currentVersionNums = versionCode.split("\\.");
                if (Integer.parseInt(currentVersionNums[0]) > Integer.parseInt(lastVersionNums[0])) {
                    Intent guideIntent = new Intent(this, GuideActivity.class);
                    startActivity(guideIntent);
                } else if (Integer.parseInt(currentVersionNums[0]) == Integer.parseInt(lastVersionNums[0])
                        && Integer.parseInt(currentVersionNums[1]) > Integer.parseInt(lastVersionNums[1])) {
                    Intent guideIntent = new Intent(this, GuideActivity.class);
                    startActivity(guideIntent);
                } else {
                    Intent startIntent = new Intent(this, MainActivity.class);
                    startActivity(startIntent);
                }
                SpUtils.getInstance().putString("version", versionCode);
            }
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back keeps the user on this screen until the bar completes and
        // navigateByVersion runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected AlarmPresenterImpl onStart2() {
        return new AlarmPresenterImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so none reaches navigateByVersion or touches the bar after the
        // activity is gone.
        progressHandler.removeMessages(0);
    }

    @Override
    public void onAlarmSyncFinished() {
        upgradeFinished = true;
    }

    @Override
    public void onAlarmsSynced(int retryCode, String errInfo, List<AlarmBean> alarms, int retryCount) {
        // Retries start from the 0 that syncAlarms passes, so a failed sync is sent again with
        // counts 1 and 2; a report with 2 or more stops retrying and marks the upgrade finished
        // anyway.
        if (retryCount >= 2) {
            upgradeFinished = true;
        } else {
            //可重试2次
            ((AlarmPresenterImpl) mPresenter).syncAlarms(alarms, retryCount + 1);
        }
    }
}
