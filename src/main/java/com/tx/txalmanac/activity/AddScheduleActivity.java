/*
 * Screen for creating or editing a schedule entry. It embeds AddScheduleFragment, passing along
 * any AlarmBean from the intent, and adds a voice-recording mode on top of the header.
 * startRecording turns the header grey, starts AudioRecorder and starts a one-second tick loop on
 * timerHandler. recordStatus, shared by all methods, moves between NO_READY, START, PAUSE and
 * STOP; while recording, the left header button toggles pause and resume, and the right text
 * button stops recording and hands the file name and duration to the fragment. Saving goes through
 * the fragment, which reports back through onAlarmToggled.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.AudioFileSaver;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.header.AlarmToggleListener;
import com.tx.txalmanac.helper.ReminderUtils;
import com.tx.txalmanac.listener.ActionListener;
import com.tx.txalmanac.listener.AudioRecordListener;
import com.tx.txalmanac.listener.RecordEventListener;
import com.tx.txalmanac.fragment.AddScheduleFragment;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.utils.AudioStorage;
import com.tx.txalmanac.view.SiriView;

import java.io.File;
import java.util.Date;

/**
 * 新增日程界面
 */

public class AddScheduleActivity extends PlayAudioActivity implements RecordEventListener, ActionListener, AlarmToggleListener {

    @BindView(R.id.viewStub)
    ViewStub mViewStub;

    SiriView siriView;
    View recordLayout;
    TextView recordTimeView;
    View recordStubView;

    /**
     * Created in initViews; the null checks elsewhere guard calls that happen before that.
     */
    private AddScheduleFragment scheduleFragment;
    /**
     * The back button, the timer, the stop button and the lifecycle methods all branch on this
     * value, so every mode change must update it.
     */
    private AudioRecorder.Status recordStatus = AudioRecorder.Status.STATUS_NO_READY;
    /**
     * Timestamp of the recording start, down to the second, used as the file name and later passed
     * to the fragment.
     */
    private String audioFileName;
    /**
     * Milliseconds counted by the timer rather than read from the clock, so the value grows in
     * whole seconds and stops while paused.
     */
    private long recordElapsed = 0;
    private AlarmBean alarmBean;
    private String position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_schedule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
        position = getIntent().getStringExtra("position");
    }

    @Override
    public void initViews() {
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mIvRight.setImageResource(R.mipmap.icon_gou_white);

        ViewVisibilityUtils.hide(mTvRightTitle);

        mTvTitle.setText("日程");
        mTvTitle.setTextColor(Color.WHITE);

        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        scheduleFragment = new AddScheduleFragment();
        // Without a bean, the fragment gets no arguments bundle at all.
        if (alarmBean != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmBean", alarmBean);
            scheduleFragment.setArguments(bundle);
        }
        ts.replace(R.id.layout_schedule_container, scheduleFragment);
        ts.commitAllowingStateLoss();

        // A ViewStub can be inflated only once, so the recording panel's views are looked up once
        // from the inflated root and kept in fields.
        recordStubView = mViewStub.inflate();
        recordLayout = recordStubView.findViewById(R.id.layout_record_audio);
        recordTimeView = (TextView) recordStubView.findViewById(R.id.tv_record_time);
        siriView = (SiriView) recordStubView.findViewById(R.id.siriView);

        super.initViews();
    }

    //点击关闭按钮
    @Override
    @OnClick(R.id.iv_header_left)
    public void back(View view) {
        // Outside an active or paused recording, the left button removes the fragment's temp files
        // and closes the screen.
        if (recordStatus == AudioRecorder.Status.STATUS_NO_READY
                || recordStatus == AudioRecorder.Status.STATUS_STOP) {
            flushFragment();
            finish();
        } else if (recordStatus == AudioRecorder.Status.STATUS_START) { //暂停录音
            recordStatus = AudioRecorder.Status.STATUS_PAUSE;
            // The icon shows the current state: icon_pause while paused, icon_play while
            // recording.
            mIvClose.setImageResource(R.mipmap.icon_pause);

            siriView.pause();
            // No tick is rescheduled while paused, so the timer loop ends by itself when its next
            // message arrives.
            AudioRecorder.getInstance().pauseRecord();
        } else if (recordStatus == AudioRecorder.Status.STATUS_PAUSE) { //继续录音
            recordStatus = AudioRecorder.Status.STATUS_START;
            // Dropping the pending tick first stops two loops from running at once when pause and
            // resume fall within one second; two loops would count two seconds for every real
            // second.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
            mIvClose.setImageResource(R.mipmap.icon_play);

            siriView.start();
            // Here no listener is passed, unlike the first start in startRecording.
            AudioRecorder.getInstance().startRecord((AudioRecordListener) null);//继续录音
        }
    }

    @Override
    public void onBackPressed() {
        // Temp files are deleted before the default back handling finishes the activity.
        flushFragment();
        super.onBackPressed();
    }

    private void flushFragment(){
        if (scheduleFragment != null){
            scheduleFragment.deleteTempFiles();
        }
    }


    @OnClick({R.id.tv_header_right, R.id.iv_header_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right://完成
                if (scheduleFragment != null){
                    // The result is set in onAlarmToggled once the fragment has saved.
                    scheduleFragment.saveSchedule();
                }
                break;
            case R.id.tv_header_right:        //停止录音
                // Stopping only applies while recording or paused; in any other state the text
                // button does nothing.
                if (scheduleFragment != null &&
                        (recordStatus == AudioRecorder.Status.STATUS_START
                        || recordStatus == AudioRecorder.Status.STATUS_PAUSE)) {
                    stopRecording(false);
                    // The recording is stopped first, so recordElapsed no longer changes by the
                    // time it is handed to the fragment.
                    scheduleFragment.addAudioRecord(audioFileName, recordElapsed);
                }
                break;
        }
    }


    @Override
    public void startRecording() {
        //如果在录音或暂停中，就不再重新开始录音
        if (recordStatus == AudioRecorder.Status.STATUS_START
                || recordStatus == AudioRecorder.Status.STATUS_PAUSE) return;

        // The state is set before the timer starts, so the first tick already sees STATUS_START.
        recordStatus = AudioRecorder.Status.STATUS_START;
        recordElapsed = 0L;

        // The grey status bar and header mark recording mode until stopRecording restores the
        // title bar colour.
        int color = Color.parseColor("#4c4c4c");
        applyStatusBar(false, color);
        mLayoutHeader.setBackgroundColor(color);

        ViewVisibilityUtils.hide(mIvRight, mTvTitle, mIvMid);
        ViewVisibilityUtils.show(mTvRightTitle, recordStubView);
        mTvRightTitle.setText("完成");
        mTvRightTitle.setTextColor(getResources().getColor(R.color.c_white));

        mIvClose.setImageResource(R.mipmap.icon_play);//录音开始时默认是播放状态

        AudioStorage.init();
        AudioRecorder.getInstance().reset();
        siriView.start();
        //设置录音文件名称
        audioFileName = DateUtils.format(new Date(), "yyyyMMddHHmmss");
        try {
            AudioRecorder.getInstance().createAudio(audioFileName);
            AudioRecorder.getInstance().startRecord(new AudioRecordListener() {
                @Override
                public void onAudioData(byte[] bytes, int start, int length) {

                }

                @Override
                public void onError() {
                    //发生错误，停止录音
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(AddScheduleActivity.this, "录音出错，请确认录音权限是否开启！");
                            stopRecording(true);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On this path stopRecording(true) restores the header without calling stopRecord, and
            // the return skips starting the timer.
            stopRecording(true);//发生错误，停止该次录音
            ToastUtils.show(AddScheduleActivity.this, "录音出错，请确认录音权限是否开启！");
            return;
        }
        timerHandler.sendEmptyMessage(0);
    }

    private void stopRecording(boolean isDestroy) {
        // Setting STOP first also ends the timer loop, because handleMessage reschedules only in
        // other states.
        recordStatus = AudioRecorder.Status.STATUS_STOP;
        int titleBarColor = getResources().getColor(R.color.c_title_bar);
        applyStatusBar(false, titleBarColor);
        mLayoutHeader.setBackgroundColor(titleBarColor);

        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mIvRight.setImageResource(R.mipmap.icon_gou_white);

        siriView.stop();

        ViewVisibilityUtils.show(mIvRight, mTvTitle);
        ViewVisibilityUtils.hide(mTvRightTitle, recordStubView);

        // true comes from the error paths: the header is restored but the recorder is not stopped.
        if (!isDestroy) {
            try {
                AudioRecorder.getInstance().stopRecord();
            } catch (Exception e){
                e.printStackTrace();
            }

            new AudioFileSaver(this,
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + AudioStorage.audioDir), null);
        }
    }

    /**
     * Timer loop: each what=0 message updates the label, adds 1000 ms and posts the next message
     * one second later, but only while not paused or stopped. For example, the first, immediate
     * message shows 0 s and sets the value to 1000; one second later it shows 1 s and sets it to
     * 2000.
     */
    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (recordStatus != AudioRecorder.Status.STATUS_PAUSE && recordStatus != AudioRecorder.Status.STATUS_STOP) {
                        updateRecordTime();
                        recordElapsed += 1000;
                        Message msg2 = Message.obtain();
                        msg2.what = 0;
                        timerHandler.sendMessageDelayed(msg2, 1000);
                    }
                    break;
            }
        }

    };

    //更新录音时间
    private void updateRecordTime() {
        String elapsed1 = AppUtils.formatTime(recordElapsed / 1000);
        recordTimeView.setText(elapsed1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // siriView is restarted only when recording is active, so a paused recording stays paused
        // after returning to the screen.
        if (siriView != null && recordStatus == AudioRecorder.Status.STATUS_START) siriView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (siriView != null) siriView.pause();
    }

    @Override
    protected void onDestroy() {
        if (siriView != null) siriView.stop();
        // All pending ticks are dropped so the handler does not update views after destruction.
        timerHandler.removeCallbacksAndMessages(null);

        try {
            // Only an active or paused recording is stopped; STOP and NO_READY need nothing here.
            if (recordStatus == AudioRecorder.Status.STATUS_START || recordStatus == AudioRecorder.Status.STATUS_PAUSE) {
                AudioRecorder.getInstance().stopRecord();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Override
    public void showPermissionHint(int requestCode) {
        ReminderUtils.showPermissionHint(this);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Recording starts only after the permission is granted (RecordPermissionUtil reports a
        // grant through onPermissionDenied with the request code).
        super.onPermissionDenied(requestCode);
        startRecording();
    }

    @Override
    public void onAlarmToggled(AlarmBean bean, boolean isOpen) {
        Intent intent = new Intent();
        intent.putExtra("alarmBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
