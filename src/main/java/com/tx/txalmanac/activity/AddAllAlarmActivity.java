/*
 * Hosts a tabbed pager of reminder forms and adds voice recording whose result is handed to the
 * schedule and note tabs. Recording is tracked in recordStatus. startRecording puts the header
 * into recording mode and starts AudioRecorder and a one-second timer. The left header button
 * pauses and resumes, the "完成" button stops recording and passes the file name and elapsed time to
 * the current fragment, and onDestroy stops any recording still active. The right header icon
 * saves the current tab's form and opens the matching list screen, directly or through
 * onAlarmToggled.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.AudioFileSaver;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.R;
import com.tx.txalmanac.helper.ReminderUtils;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.header.AlarmToggleListener;
import com.tx.txalmanac.listener.ActionListener;
import com.tx.txalmanac.listener.AudioRecordListener;
import com.tx.txalmanac.listener.RecordEventListener;
import com.tx.txalmanac.fragment.AddScheduleFragment;
import com.tx.txalmanac.fragment.AlarmClockFragment;
import com.tx.txalmanac.fragment.BaseFragment;
import com.tx.txalmanac.fragment.BianqianFragment;
import com.tx.txalmanac.fragment.BirthdayFragment;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.utils.AudioStorage;
import com.tx.txalmanac.view.CustomViewPager;
import com.tx.txalmanac.view.SiriView;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * 创建提醒主界面 增加录音界面
 */

public class AddAllAlarmActivity extends PlayAudioActivity implements RecordEventListener, ActionListener, AlarmToggleListener {
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.layout_record_audio)
    View mLayoutRecord;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.voiceLine)
    SiriView mSiriView;

    /**
     * Holds one entry per string in R.array.array_alarm_types, filled in initData; its size also
     * sets the pager's page count and the range that saveFragmentStates walks.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    // 记录目前的声音状态
    private AudioRecorder.Status recordStatus = AudioRecorder.Status.STATUS_NO_READY;
    //录制时长
    private long recordElapsedMs = 0;
    // 录音计时，每秒刷新一次
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        // Message 0 is a self-rescheduling tick: each run shows the current time, adds 1000 ms and
        // posts the next tick one second later. A tick that finds the status paused or stopped
        // returns without reposting, which ends the loop. Because the text is refreshed before the
        // increment, the first tick shows 0 seconds, and after three ticks the text shows 2
        // seconds while recordElapsedMs is 3000.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (recordStatus == AudioRecorder.Status.STATUS_PAUSE || recordStatus == AudioRecorder.Status.STATUS_STOP)
                        return;
                    refreshRecordTime();
                    recordElapsedMs = recordElapsedMs + 1000;
                    Message message = Message.obtain();
                    message.what = 0;
                    timerHandler.sendMessageDelayed(message, 1000);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Timestamp name of the current recording, set by startRecording and passed to the fragment
     * together with recordElapsedMs when recording is finished.
     */
    private String recordFileName = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_all_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化tab数据
        String[] format = getResources().getStringArray(R.array.array_alarm_types);
        for (String title : format) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
    }

    @Override
    public void initViews() {
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabAdapter);
        // With five tabs, a limit of 5 keeps every visited page's fragment alive instead of
        // destroying it when it scrolls out of range, so input on other tabs is kept.
        mViewPager.setOffscreenPageLimit(5);
        // The two listeners below keep tabs and pages in step both ways: a tab tap moves the
        // pager, and a page change, by swipe or by code, moves the selected tab.
        mTabLayout.setTabData(tabEntities);
        //tab
        mTabLayout.setOnTabSelectListener((new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        }));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        super.initViews();
    }

    @Override
    public void startRecording() {
        // Calls made while a recording is running or paused are ignored, so a new recording starts
        // only from NO_READY or STOP, and each new one resets the elapsed time to 0.
        if (recordStatus == AudioRecorder.Status.STATUS_START
                || recordStatus == AudioRecorder.Status.STATUS_PAUSE) {
            return;
        }
        recordStatus = AudioRecorder.Status.STATUS_START;
        recordElapsedMs = 0;
        int color = Color.parseColor("#4c4c4c");
        applyStatusBar(false, color);
        mLayoutHeader.setBackgroundColor(color);
        // Recording mode hides the right icon and the tabs and shows the "完成" text and the
        // recording panel; stopRecording reverses exactly these changes.
        ViewVisibilityUtils.hideViews(new View[]{mIvRight, mTabLayout});
        ViewVisibilityUtils.showViews(mTvRightTitle, mLayoutRecord);
        mTvRightTitle.setText("完成");
        mTvRightTitle.setTextColor(getResources().getColor(R.color.c_white));
        mIvClose.setImageResource(R.mipmap.icon_play);
        //此时不允许滑动
        mViewPager.setCanScroll(false);
        AudioStorage.init();
        AudioRecorder.getInstance().reset();
        mSiriView.start();
        //时间格式命名
        recordFileName = DateUtils.format(new Date(), "yyyyMMddHHmmss");
        try {
            //录制文件名
            AudioRecorder.getInstance().createAudio(recordFileName);
            AudioRecorder.getInstance().startRecord(new AudioRecordListener() {
                @Override
                public void onAudioData(byte[] audioData, int offset, int length) {
                }

                // stopRecording changes views, so the error toast and the UI reset are posted to
                // the UI thread; passing true resets the header without calling stopRecord or
                // saving.
                @Override
                public void onError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(AddAllAlarmActivity.this, "录音出错，请确认录音权限是否开启！");
                            stopRecording(true);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If creating or starting the recording throws, the header is restored and the method
            // returns before the timer's first tick is sent.
            this.stopRecording(true);
            ToastUtils.show(AddAllAlarmActivity.this, "录音出错，请确认录音权限是否开启！");
            return;
        }
        // Sends the first tick right away; after that timerHandler reposts each tick itself.
        timerHandler.sendEmptyMessage(0);
    }

    /****
     * 停止录音并恢复标题栏，非关闭时保存录音文件
     *
     * @param isClose 是否关闭
     */
    private void stopRecording(boolean isClose) {
        // Setting STOP first makes any pending tick return without reposting, which ends the timer
        // loop.
        recordStatus = AudioRecorder.Status.STATUS_STOP;
        int color = getResources().getColor(R.color.c_title_bar);
        applyStatusBar(false, color);
        mLayoutHeader.setBackgroundColor(color);
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mIvRight.setImageResource(R.mipmap.icon_gou_white);
        mSiriView.stop();
        ViewVisibilityUtils.showViews(mIvRight, mTabLayout);
        ViewVisibilityUtils.hideViews(new View[]{mTvRightTitle, mLayoutRecord});
        //设置允许Viewpager滑动
        mViewPager.setCanScroll(true);
        // A failure in stopRecord is only logged, and AudioFileSaver still runs on the external
        // storage audio directory; the error path (isClose true) only resets the screen.
        if (!isClose) {
            try {
                //录制完成
                AudioRecorder.getInstance().stopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
            new AudioFileSaver(AddAllAlarmActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath() + AudioStorage.audioDir, null);
        }

    }

    /***
     * 刷新录音时间
     */
    private void refreshRecordTime() {
        // formatDuration receives whole seconds; for example, 65000 ms becomes 65.
        String strTime = AppUtils.formatDuration(recordElapsedMs / 1000);
        mTvRecordTime.setText(strTime);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The wave animation restarts on return only while actively recording, so a paused
        // recording still looks paused.
        if (recordStatus == AudioRecorder.Status.STATUS_START) {
            mSiriView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSiriView.pause();
    }

    @Override
    @OnClick(R.id.iv_header_left)
    public void back(View view) {
        // The left header button acts as back on most tabs, but on the schedule and note tabs it
        // also toggles pause and resume while a recording exists.
        Fragment fragment = AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, mViewPager.getCurrentItem());
        if (fragment instanceof BianqianFragment || fragment instanceof AddScheduleFragment) {
            // With no recording active, saveFragmentStates clears the schedule tab's temporary
            // files and the screen closes; otherwise the button pauses or resumes.
            if (recordStatus == AudioRecorder.Status.STATUS_NO_READY || recordStatus == AudioRecorder.Status.STATUS_STOP) {
                //为准备或者录制结束时则直接退出
                saveFragmentStates();
                finish();
            } else if (recordStatus == AudioRecorder.Status.STATUS_START) {
                //为录制时则暂停
                recordStatus = AudioRecorder.Status.STATUS_PAUSE;
                mIvClose.setImageResource(R.mipmap.icon_pause);
                mSiriView.pause();
                AudioRecorder.getInstance().pauseRecord();
            } else if (recordStatus == AudioRecorder.Status.STATUS_PAUSE) {
                //暂停时则继续录制
                recordStatus = AudioRecorder.Status.STATUS_START;
                // Pending ticks are removed before a fresh one is sent, so resuming never leaves
                // two tick loops running; the icon goes back to the play image that startRecording
                // set.
                timerHandler.removeMessages(0);
                timerHandler.sendEmptyMessage(0);
                mIvClose.setImageResource(R.mipmap.icon_play);
                mSiriView.start();
                AudioRecorder.getInstance().startRecord(null);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same fragment cleanup but does not pause or stop a running
        // recording; onDestroy stops it when the activity is destroyed.
        saveFragmentStates();
        super.onBackPressed();
    }

    private void saveFragmentStates() {
        // Walks every tab index and asks each schedule fragment it finds to delete its temporary
        // files; indices with no fragment are skipped.
        for (int i = 0; i < tabEntities.size(); i++) {
            Fragment fragment = AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, i);
            if (fragment != null) {
                if (fragment instanceof AddScheduleFragment) {
                    AddScheduleFragment scheduleFragment = (AddScheduleFragment) fragment;
                    scheduleFragment.deleteTempFiles();
                } else if (fragment instanceof BianqianFragment) {
                    BianqianFragment bianqianFragment = (BianqianFragment) fragment;
                }
            }
        }
    }

    /***
     * 关闭 根据不同的页面显示不同的视图分别进行处理
     */
    @OnClick({R.id.iv_header_right, R.id.tv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                // Each tab saves in its own way. The schedule and note tabs leave navigation to
                // onAlarmToggled, the birthday tabs navigate only when getBean() returns a bean,
                // the alarm tab always opens the alarm list after saving, and any other fragment
                // simply closes.
                Fragment fragment = AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, mViewPager.getCurrentItem());
                if (fragment instanceof BianqianFragment) {
                    // Navigates away in onAlarmToggled once the save succeeds; otherwise the user
                    // stays on the form.
                    ((BianqianFragment) fragment).saveRemind();
                } else if (fragment instanceof AddScheduleFragment) {
                    ((AddScheduleFragment) fragment).saveSchedule();
                } else if (fragment instanceof BirthdayFragment) {
                    if (((BirthdayFragment) fragment).getBean() != null) {
                        startActivity(new Intent(AddAllAlarmActivity.this, JinianriActivity.class));
                        finish();
                    }
                } else if (fragment instanceof AlarmClockFragment) {
                    ((AlarmClockFragment) fragment).saveAlarm();
                    startActivity(new Intent(AddAllAlarmActivity.this, AlarmClockActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_header_right://完成
                fragment = AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, mViewPager.getCurrentItem());
                // Finishing a recording first stops and saves it, then gives the fragment its name
                // and duration; on other tabs this button does nothing.
                if (fragment instanceof BianqianFragment) {
                    stopRecording(false);
                    ((BianqianFragment) fragment).addAudioRecord(recordFileName, recordElapsedMs);
                } else if (fragment instanceof AddScheduleFragment) {
                    stopRecording(false);
                    ((AddScheduleFragment) fragment).addAudioRecord(recordFileName, recordElapsedMs);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks keeps the handler from updating views after destruction; a
        // running or paused recording is stopped, and any failure there is only logged.
        timerHandler.removeMessages(0);
        if (mSiriView != null) {
            mSiriView.stop();
        }
        try {
            if (recordStatus == AudioRecorder.Status.STATUS_START || recordStatus == AudioRecorder.Status.STATUS_PAUSE) {
                AudioRecorder.getInstance().stopRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void onAlarmSet(int requestCode) {
        ReminderUtils.showPermissionHint(this);
    }

    @Override
    public void onPermissionDenied(int time) {
        super.onPermissionDenied(time);
        startRecording();
    }

    /**
     * A note or schedule saved by its fragment opens its list, as the save button did.
     */
    @Override
    public void onAlarmToggled(AlarmBean bean, boolean isOpen) {
        // Bean types other than these two fall through without navigating, so the activity stays
        // open.
        if (bean.getType() == 6) {
            startActivity(new Intent(AddAllAlarmActivity.this, BianqianListActivity.class));
            finish();
        } else if (bean.getType() == 1) {
            Intent intent = new Intent(AddAllAlarmActivity.this, ScheduleListActivity.class);
            intent.putExtra("from", 0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Positions 3 and 4 both use BirthdayFragment and differ only in the "type" argument, 5 or 2.
     * getItem returns null for any position past 4, so the tab array must not have more than five
     * entries.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int arg0) {
            BaseFragment buffer = null;
            if (arg0 == 0) {
                //日程
                buffer = new AddScheduleFragment();
            } else if (arg0 == 1) {
                //便签
                buffer = new BianqianFragment();
            } else if (arg0 == 2) {
                //DIY闹钟
                buffer = new AlarmClockFragment();
            } else if (arg0 == 3) {
                buffer = new BirthdayFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                buffer.setArguments(bundle);
            } else if (arg0 == 4) {
                buffer = new BirthdayFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                buffer.setArguments(bundle);
            }
            return buffer;
        }

        @Override
        public int getCount() {
            return tabEntities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are shown by the tab layout from its own data, so the pager reports empty
            // titles.
            return "";
        }
    }

}
