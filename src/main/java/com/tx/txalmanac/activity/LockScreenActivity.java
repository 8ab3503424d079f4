/*
 * Full-screen alarm alert that can appear over the lock screen. The alarm comes from an intent
 * extra and is reloaded whenever a new intent arrives, then fills the clock, date, title and
 * content views. One button postpones the alarm through AlarmUtil.holdAlarm; the other stops the
 * ringing via AlarmService and clears the alarm's hold-on state.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.service.AlarmService;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

/**
 * 响铃提醒页：可显示在锁屏之上。extra "alarmBean" 为正在响的闹钟，"from" 0 由 BaseActivity、1 由 AlarmService 打开。
 * 稍后提醒按闹钟的延时（默认 5 分钟）再响；关闭则停止响铃。
 */
public class LockScreenActivity extends BaseActivity implements View.OnClickListener {

    private AlarmBean alarmBean;

    @Override
    public void initBeforeContent() {
        // These flags are set before the content: the window shows over the keyguard, wakes the
        // screen and keeps it on, and dismisses a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        // A missing alarm closes the screen before any listener is set, so onClick never sees a
        // null alarmBean.
        if (alarmBean == null) {
            finish();
            return;
        }
        // One timestamp feeds both labels, so the time and the date always agree.
        long now = System.currentTimeMillis();
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.format(now, "HH:mm"));
        ((TextView) findViewById(R.id.tv_date)).setText(DateUtils.format(now, "yyyy年MM月dd日"));
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the category
        // name.
        String title = TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getCategoryName() : alarmBean.getTitle();
        ((TextView) findViewById(R.id.tv_alarm_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(alarmBean.getContent());
        findViewById(R.id.tv_delay).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 又一个闹钟响起时显示新的那个
        setIntent(intent);
        // Running both steps again replaces the shown alarm; a new intent without an alarm
        // finishes the screen.
        initData(null);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delay:
                // holdAlarm 重设闹钟时会先停止当前响铃
                AlarmUtil.holdAlarm(this, alarmBean);
                finish();
                break;
            case R.id.tv_close:
                stopRing();
                // Only a held-on alarm needs its flag reset, both in memory and in the local store
                // by id.
                if (alarmBean.isHoldOn()) {
                    alarmBean.setHoldOn(false);
                    LocalDataDao.updateAlarmHoldOn(false, 0, alarmBean.getId());
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键等同关闭，避免铃声无人处理地一直响
        stopRing();
        super.onBackPressed();
    }

    private void stopRing() {
        // Sent as a start command, so it reaches AlarmService whether or not the service is
        // running; flag 1 is the value that both close and back send.
        Intent intent = new Intent(this, AlarmService.class);
        intent.putExtra("flag", 1);
        startService(intent);
    }
}
