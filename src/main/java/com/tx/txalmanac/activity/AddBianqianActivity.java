/*
 * Runs a screen for creating or editing a reminder of one of several numbered types, showing one
 * fragment per type in a single container and letting the user record audio for the current
 * fragment. Static start helpers put the type, a title and an optional AlarmBean into the Intent;
 * initData reads them and initViews builds the type-picker popup and the recording panel.
 * showFragment, the fragments array, remindType and previousRemindType work together to hide the
 * old fragment and show the new one. Recording state lives in the AudioRecorder singleton, and
 * TimerHandler advances recordDuration once per second. onAlarmToggled receives the saved bean,
 * posts an event, sets the result and finishes.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.fragment.AddBirthdayFragment;
import com.tx.txalmanac.fragment.AddDaibanFragment;
import com.tx.txalmanac.fragment.AddScheduleFragment;
import com.tx.txalmanac.fragment.AlarmClockFragment;
import com.tx.txalmanac.fragment.BianqianFragment;
import com.tx.txalmanac.fragment.RemindCommonFragment;
import com.tx.txalmanac.header.AlarmToggleListener;
import com.tx.txalmanac.header.PositionListener;
import com.tx.txalmanac.header.RichTextListener;
import com.tx.txalmanac.listener.RecordEventListener;
import com.tx.txalmanac.permission.RecordPermissionUtil;
import com.tx.txalmanac.utils.AudioRecorder;
import com.tx.txalmanac.utils.CustomPopWindow;
import com.tx.txalmanac.view.SiriView;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class AddBianqianActivity extends PlayAudioActivity implements
        View.OnClickListener, RichTextListener, PositionListener,
        AlarmToggleListener, RecordEventListener {
    /**
     * Built anew on each menu tap and null before the first one, so every item handler checks it
     * before dismissing.
     */
    private CustomPopWindow popWindow;
    private TextView todoItem;
    private TextView memoItem;
    private TextView scheduleItem;
    private TextView anniversaryItem;
    private TextView alarmItem;
    private TextView birthdayItem;

    /**
     * Inflated once in initViews and reused as the content of every popup, so its item views and
     * click listeners survive between popups.
     */
    private View popupView;
    @BindView(R.id.vs_content)
    ViewStub mViewStub;
    /**
     * Non-null means an existing reminder is being edited: titles swap "新建" for "编辑", the menu tap
     * is ignored, and each new fragment receives the bean as an argument.
     */
    private AlarmBean alarmBean;

    private TextView recordStatusText;
    View recordButton;
    SiriView siriView;
    View recordLayout;

    TextView timeView;
    /**
     * Milliseconds. Reset to 0 when recording starts and raised by 1000 on each TimerHandler tick.
     */
    long recordDuration = 0L;
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new TimerHandler(this);

    /**
     * Set from the start time when recording begins and handed to the current fragment together
     * with recordDuration.
     */
    String recordFileName = null;

    /**
     * One-based type; its fragment is fragments[remindType - 1], so type 4 uses index 3.
     */
    int remindType;
    private String remindTitle;

    /**
     * Seven slots for types 1 to 7. They are filled lazily by showOrAddFragment and kept, so
     * switching back to a type shows the same instance and its entered data.
     */
    Fragment[] fragments = new Fragment[]{null, null, null, null, null, null, null};
    /**
     * Type whose fragment is currently shown; hideCurrentFragment reads it before showFragment
     * overwrites it.
     */
    private int previousRemindType;

    /**
     * Same type-to-title mapping as startForResult, plus the bean. Because a bean is present, the
     * title's "新建" is later replaced by "编辑". Types with no branch, such as 3, get an empty title.
     */
    public static void startForResultWithBean(Activity activity, int type, AlarmBean alarmBean, int requestCode) {
        Intent intent = new Intent(activity, AddBianqianActivity.class);
        intent.putExtra("remind_type", type);
        String title = "";
        if (type == 1) {
            title = activity.getResources().getString(2131624022);
        } else if (type == 5) {
            title = activity.getResources().getString(2131624019);
        } else if (type == 4) {
            title = activity.getResources().getString(2131624017);
        } else if (type == 2) {
            title = activity.getResources().getString(2131624021);
        } else if (type == 6) {
            title = activity.getResources().getString(2131624018);
        } else if (type == 7) {
            title = activity.getResources().getString(2131624020);
        }
        intent.putExtra("remind_title", title);
        intent.putExtra("alarmBean", alarmBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes no bean, so the screen opens in create mode with the type menu enabled.
     */
    public static void startForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, AddBianqianActivity.class);
        intent.putExtra("remind_type", type);
        String title = "";
        if (type == 1) {
            title = activity.getResources().getString(2131624022);
        } else if (type == 5) {
            title = activity.getResources().getString(2131624019);
        } else if (type == 4) {
            title = activity.getResources().getString(2131624017);
        } else if (type == 2) {
            title = activity.getResources().getString(2131624021);
        } else if (type == 6) {
            title = activity.getResources().getString(2131624018);
        } else if (type == 7) {
            title = activity.getResources().getString(2131624020);
        }
        intent.putExtra("remind_title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses startActivity, so the caller gets no result; it works from any Context, not only an
     * Activity.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddBianqianActivity.class);
        intent.putExtra("remind_type", type);
        String title = "";
        if (type == 1) {
            title = context.getResources().getString(2131624022);
        } else if (type == 5) {
            title = context.getResources().getString(2131624019);
        } else if (type == 4) {
            title = context.getResources().getString(2131624017);
        } else if (type == 2) {
            title = context.getResources().getString(2131624021);
        } else if (type == 6) {
            title = context.getResources().getString(2131624018);
        } else if (type == 7) {
            title = context.getResources().getString(2131624020);
        }
        intent.putExtra("remind_title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131427358;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
        // A missing extra falls back to type 1.
        remindType = getIntent().getIntExtra("remind_type", 1);
        remindTitle = getIntent().getStringExtra("remind_title");
        // Starting equal to remindType means the first showFragment finds no added fragment to
        // hide.
        previousRemindType = remindType;
    }

    @Override
    public void initViews() {
        ViewUtils.hide(mTvRightTitle);
        mIvRight.setImageResource(2131493047);
        // Edit mode keeps the type fixed, so mIvMid is hidden and the title switches from "新建" to
        // "编辑".
        if (alarmBean != null) {
            if (!TextUtils.isEmpty(remindTitle)) {
                remindTitle = remindTitle.replaceAll("新建", "编辑");
            }
            ViewUtils.hide(mIvMid);
        } else {
            ViewUtils.show(mIvMid);
        }
        mTvTitle.setText(remindTitle);
        // Enlarges the right icon's tap area to 52dp high with 20dp and 15dp side padding.
        // startRecording narrows this padding while recording.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvRight.getLayoutParams();
        params.height = DensityUtils.dp2px(context, 52f);
        mIvRight.setLayoutParams(params);
        mIvRight.setPadding(DensityUtils.dp2px(context, 20f), 0, DensityUtils.dp2px(context, 15f), 0);

        // The popup items dispatch to this activity's onClick, which maps each item to a type
        // number.
        popupView = LayoutInflater.from(context).inflate(
                2131427613, null);
        birthdayItem = popupView.findViewById(R.id.tv_remind_type_birthday);
        alarmItem = popupView.findViewById(R.id.tv_remind_type_alarm);
        anniversaryItem = popupView.findViewById(R.id.tv_remind_type_anniversary);
        scheduleItem = popupView.findViewById(R.id.tv_remind_type_schedule);
        memoItem = popupView.findViewById(R.id.tv_remind_type_memo);
        todoItem = popupView.findViewById(R.id.tv_remind_type_todo);

        birthdayItem.setOnClickListener(this);
        alarmItem.setOnClickListener(this);
        anniversaryItem.setOnClickListener(this);
        scheduleItem.setOnClickListener(this);
        memoItem.setOnClickListener(this);
        todoItem.setOnClickListener(this);

        // Must run after the popup items are looked up, because selectRemindType shows and hides
        // them.
        selectRemindType(remindType);

        // A ViewStub can only be inflated once, so this runs once here. The panel is then toggled
        // with show and hide.
        recordLayout = mViewStub.inflate();
        recordStatusText = recordLayout.findViewById(R.id.tv_record_status);
        recordButton = recordLayout.findViewById(R.id.ll_record_pause);
        timeView = recordLayout.findViewById(R.id.tv_time);
        siriView = recordLayout.findViewById(R.id.siriview);

        super.initViews();
    }

    /**
     * Shows the fragment first, then hides the popup entry for the chosen type, shows the other
     * five and sets the title. An unmatched type keeps remindTitle as the title.
     */
    private void selectRemindType(int type) {
        showFragment(type);

        String title = remindTitle;
        switch (type) {
            case 4:
                ViewUtils.hide(alarmItem);
                ViewUtils.show(birthdayItem, scheduleItem, anniversaryItem,
                        memoItem, todoItem);
                title = getString(2131624017);
                break;
            case 6:
                ViewUtils.hide(memoItem);
                ViewUtils.show(alarmItem, birthdayItem, scheduleItem,
                        anniversaryItem, todoItem);
                title = getString(2131624018);
                break;
            case 7:
                ViewUtils.hide(todoItem);
                ViewUtils.show(alarmItem, birthdayItem, scheduleItem,
                        anniversaryItem, memoItem);
                title = getString(2131624020);

                break;
            case 5:
                ViewUtils.hide(birthdayItem);
                ViewUtils.show(alarmItem, scheduleItem, anniversaryItem,
                        memoItem, todoItem);
                title = getString(2131624019);
                break;
            case 2:
                ViewUtils.hide(anniversaryItem);
                ViewUtils.show(alarmItem, birthdayItem, scheduleItem, memoItem,
                        todoItem);
                title = getString(2131624021);
                break;
            case 1:
                ViewUtils.hide(scheduleItem);
                ViewUtils.show(alarmItem, birthdayItem, memoItem, anniversaryItem,
                        todoItem);
                title = getString(2131624022);
                break;
        }
        // Rewrites the title for edit mode, for example a title containing "新建" becomes the same
        // text with "编辑".
        if (alarmBean != null && !TextUtils.isEmpty(title)) {
            title = title.replaceAll("新建", "编辑");
        }
        mTvTitle.setText(title);
    }

    @Override
    public void startRecording() {
        // A second call while recording or paused would restart the file, so it returns without
        // changing anything.
        if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START ||
                AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
            return;
        }
        recordDuration = 0L;
        // Switches the title bar into recording mode: tighter padding, hidden titles, the
        // recording panel shown, and both icons swapped.
        mIvClose.setPadding(DensityUtils.dp2px(context, 15f), 0, 0, 0);
        mIvRight.setPadding(DensityUtils.dp2px(context, 8f), 0, DensityUtils.dp2px(context, 10f), 0);
        ViewUtils.hide(mTvRightTitle, mTvTitle, mIvMid);
        ViewUtils.show(mIvRight, recordLayout);
        mIvRight.setImageResource(2131493034);
        mIvClose.setImageResource(2131493079);
        siriView.start();

        // The file name is the start time to the second in yyyyMMddHHmmss form.
        recordFileName = DateUtils.format(new Date(), "yyyyMMddHHmmss");
        // If startRecord throws, stopRecording(true) restores the bar without calling stopRecord,
        // and the clock is never started. Failures reported later arrive through RecordCallback.
        try {
            AudioRecorder.getInstance().startRecord(recordFileName, new RecordCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            stopRecording(true);
            ToastUtils.show(this, "录音出错，请确认录音权限是否开启！");
            return;
        }
        // The first tick runs at once and shows 0 seconds; TimerHandler then reschedules itself
        // each second.
        timerHandler.sendEmptyMessage(0);
    }


    /**
     * Pending ticks are removed first so the label stops. A cancel only restores the title bar;
     * otherwise stopRecord also finalizes the file.
     */
    void stopRecording(boolean isCancel) {
        timerHandler.removeMessages(0);
        mIvClose.setImageResource(2131493024);
        mIvRight.setImageResource(2131493047);
        siriView.stop();
        ViewUtils.show(mIvRight, mTvTitle);
        ViewUtils.hide(mTvRightTitle, recordLayout);

        // 非取消才需要结束录音
        if (!isCancel) {
            try {
                AudioRecorder.getInstance().stopRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void updateTimeView() {
        // formatTime receives whole seconds; for example, 65000 ms becomes 65.
        String timeText = BitmapUtils.formatTime(recordDuration / 1000);
        timeView.setText(timeText);
    }

    @Override
    @OnClick(R.id.iv_close)
    public void back(View view) {
        // While recording, the close icon acts as pause and resume. Only an idle or stopped
        // recorder leads to the exit dialog.
        AudioRecorder.Status status = AudioRecorder.getInstance().getStatus();
        if (status == AudioRecorder.Status.STATUS_NO_READY || status == AudioRecorder.Status.STATUS_STOP) {
            showExitDialog();
        } else if (status == AudioRecorder.Status.STATUS_START) {
            // Pausing leaves the pending tick in place; TimerHandler sees the paused status and
            // ends the chain itself.
            recordStatusText.setText("暂停录音");
            mIvClose.setImageResource(2131493077);
            siriView.pause();

            AudioRecorder.getInstance().pauseRecord();
        } else if (status == AudioRecorder.Status.STATUS_PAUSE) {
            recordStatusText.setText("开始录音");
            // Removing before sending keeps exactly one tick chain running after resume.
            timerHandler.removeMessages(0);
            timerHandler.sendEmptyMessage(0);
            mIvClose.setImageResource(2131493079);
            siriView.start();

            AudioRecorder.getInstance().resumeRecord();
        }
    }

    /**
     * The "继续" button only closes the dialog. The "退出" button runs ExitConfirmListener, which
     * deletes temporary files and finishes.
     */
    private void showExitDialog() {
        final HintDialog dialog = new HintDialog(context);
        dialog.setHintText("您确定要退出编辑吗？");
        dialog.setConfirmText("继续");
        dialog.setCancelText("退出");
        dialog.setCancelClickListener(new ExitConfirmListener(this, dialog));
        dialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    @OnClick({R.id.iv_right, R.id.iv_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // In edit mode the type cannot change, so the menu does nothing.
                if (alarmBean != null) {
                    return;
                }
                popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(popupView)
                        .create();
                int screenWidth = DensityUtils.getScreenWidth(context);
                int popupWidth = popupView.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Centres the popup horizontally, for example (1080 - 400) / 2 = 340, and places
                // it just below the tapped view in window coordinates. Gravity 0 means x and y are
                // measured from the top-left.
                int popupX = (screenWidth - popupWidth) / 2;
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int offY = location[1] + height;
                popWindow.showAtLocation(view, 0, popupX, offY);
                break;
            case R.id.iv_right:
                AudioRecorder.Status status = AudioRecorder.getInstance().getStatus();
                // During recording the check-mark finishes the recording and attaches it to the
                // current fragment instead of saving the reminder.
                if (status == AudioRecorder.Status.STATUS_START ||
                        status == AudioRecorder.Status.STATUS_PAUSE) {
                    Fragment fragment = fragments[remindType - 1];
                    if (fragment instanceof RemindCommonFragment) {
                        stopRecording(false);
                        ((RemindCommonFragment) fragment).addAudioRecord(recordFileName, recordDuration);
                    }
                    return;
                }
                // The current type's fragment saves with its own method. Every other
                // RemindCommonFragment deletes its temporary files. Types 1 and 2 both use
                // AddScheduleFragment and so both call saveSchedule.
                for (int i = 0; i < fragments.length; i++) {
                    if (i == remindType - 1) {
                        Fragment fragment = fragments[i];
                        if (fragment instanceof BianqianFragment) {
                            ((BianqianFragment) fragment).saveRemind();
                        } else if (fragment instanceof AddBirthdayFragment) {
                            ((AddBirthdayFragment) fragment).saveRemind();
                        } else if (fragment instanceof AddScheduleFragment) {
                            ((AddScheduleFragment) fragment).saveSchedule();
                        } else if (fragment instanceof AddDaibanFragment) {
                            ((AddDaibanFragment) fragment).saveReminder();
                        } else if (fragment instanceof AlarmClockFragment) {
                            ((AlarmClockFragment) fragment).saveAlarm();
                        }
                    } else {
                        Fragment fragment = fragments[i];
                        if (fragment instanceof RemindCommonFragment) {
                            ((RemindCommonFragment) fragment).deleteTempFiles();
                        }
                    }
                }

                break;
            case R.id.tv_remind_type_birthday:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(5);

                break;
            case R.id.tv_remind_type_alarm:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(4);
                break;
            case R.id.tv_remind_type_anniversary:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(2);
                break;
            case R.id.tv_remind_type_schedule:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(1);

                break;
            case R.id.tv_remind_type_memo:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(6);
                break;
            case R.id.tv_remind_type_todo:
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                selectRemindType(7);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always opens the exit dialog and consumes the event instead of leaving
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation restarts only for an active recording; a paused recording stays still.
        if (siriView != null && AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START) {
            siriView.start();
        }

        // Page statistics are reported for types 1, 5, 2, 6 and 4; types 3 and 7 report nothing.
        if (remindType == 1) {
            StatService.onPageStart(this, "添加日程");
        } else if (remindType == 5) {
            StatService.onPageStart(this, "添加生日");
        } else if (remindType == 2) {
            StatService.onPageStart(this, "添加纪念日");
        } else if (remindType == 6) {
            StatService.onPageStart(this, "添加备忘录");
        } else if (remindType == 4) {
            StatService.onPageStart(this, "添加闹钟");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the animation in every recorder state; onResume restarts it only when recording
        // is active.
        if (siriView != null) {
            siriView.pause();
        }

        // Uses the same type-to-page-name mapping as onResume.
        if (remindType == 1) {
            StatService.onPageEnd(this, "添加日程");
        } else if (remindType == 5) {
            StatService.onPageEnd(this, "添加生日");
        } else if (remindType == 2) {
            StatService.onPageEnd(this, "添加纪念日");
        } else if (remindType == 6) {
            StatService.onPageEnd(this, "添加备忘录");
        } else if (remindType == 4) {
            StatService.onPageEnd(this, "添加闹钟");
        }
    }

    @Override
    protected void onDestroy() {
        if (siriView != null) {
            siriView.stop();
        }
        try {
            // An unfinished recording is finalized here so the singleton recorder is not left
            // running after the screen closes. Errors are only logged.
            if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START ||
                    AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                AudioRecorder.getInstance().stopRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        timerHandler.removeMessages(0);
    }

    @Override
    public void onBackPressed() {
        saveFragmentsOnExit();
        super.onBackPressed();
    }

    /**
     * Saves nothing. It only deletes the temporary files of each RemindCommonFragment, and both
     * onBackPressed and ExitConfirmListener rely on that cleanup.
     */
    final void saveFragmentsOnExit() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof RemindCommonFragment) {
                ((RemindCommonFragment) fragment).deleteTempFiles();
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // Position 0 asks for audio permission and 1 for camera permission; other positions do
        // nothing.
        if (position == 0) {
            RecordPermissionUtil.requestAudioPermission(this);
        } else if (position == 1) {
            RecordPermissionUtil.requestCameraPermission(this);
        }
    }

    @Override
    public void onPermissionDenied(int currentItem) {
        super.onPermissionDenied(currentItem);
        // After the superclass handling, item 0 starts a recording and item 1 asks the current
        // fragment to take a photo, if it is a RemindCommonFragment.
        if (currentItem == 0) {
            startRecording();
        } else if (currentItem == 1) {
            if (fragments[remindType - 1] instanceof RemindCommonFragment) {
                ((RemindCommonFragment) fragments[remindType - 1]).takePhoto();
            }
        }
    }

    public void showFragment(int index) {
        // Switching type while recording is refused with a toast, leaving remindType and the shown
        // fragment unchanged.
        if (AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_START ||
                AudioRecorder.getInstance().getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
            ToastUtils.show(context, "请先结束录音");
            return;
        }
        // Must be set before the transaction, because showOrAddFragment reads remindType while
        // hideCurrentFragment still reads the old previousRemindType.
        this.remindType = index;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragment(transaction);
        showOrAddFragment(transaction);
        // commitAllowingStateLoss still commits after the state has been saved, at the cost of the
        // change possibly not surviving a restore.
        transaction.commitAllowingStateLoss();

        previousRemindType = index;
    }

    @Override
    public void onAlarmToggled(AlarmBean bean, boolean isToEdit) {
        RemindChangeEvent changeEvent = new RemindChangeEvent(bean);
        // An edit posts EDIT and a new item posts ADD. The bean and its type are then returned
        // with RESULT_OK, and only creation shows a toast.
        changeEvent.setHandleType(isToEdit ? RemindHandleType.EDIT.getType() : RemindHandleType.ADD.getType());
        EventBus.getDefault().post(changeEvent);

        Intent intent = new Intent();
        intent.putExtra("alarmBean", bean);
        intent.putExtra("type", bean.getType());
        setResult(RESULT_OK, intent);
        if (!isToEdit) {
            ToastUtils.show(context, "创建成功");
        }
        finish();
    }

    private void hideCurrentFragment(FragmentTransaction transaction) {
        Fragment fragment = fragments[previousRemindType - 1];
        // A null or not-yet-added fragment means nothing is hidden, as on the first call.
        if (fragment != null && fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    private void showOrAddFragment(FragmentTransaction transaction) {
        // An already-added fragment is shown again. Otherwise one is created for the type and
        // stored in its slot before being added.
        if (fragments[remindType - 1] != null && fragments[remindType - 1].isAdded()) {
            transaction.show(fragments[remindType - 1]);
        } else {
            Fragment fragment = null;

            Bundle args = new Bundle();
            // Only types 1, 2, 4, 5, 6 and 7 create a fragment. Types 1 and 2 share
            // AddScheduleFragment and are told apart by the remind_type argument.
            if (remindType == 1) {
                fragment = new AddScheduleFragment();
                fragments[remindType - 1] = fragment;

            } else if (remindType == 6) {
                fragment = new BianqianFragment();
                fragments[remindType - 1] = fragment;

            } else if (remindType == 5) {
                fragment = new AddBirthdayFragment();
                fragments[remindType - 1] = fragment;

            } else if (remindType == 2) {
                fragment = new AddScheduleFragment();
                fragments[remindType - 1] = fragment;

            } else if (remindType == 4) {
                fragment = new AlarmClockFragment();
                fragments[remindType - 1] = fragment;

            } else if (remindType == 7) {
                fragment = new AddDaibanFragment();
                fragments[remindType - 1] = fragment;
            }
            if (fragment != null) {
                // The bean is passed only in edit mode, so fragments without it start empty.
                if (alarmBean != null) {
                    args.putSerializable("alarmBean", alarmBean);
                }
                args.putInt("remind_type", remindType);
                fragment.setArguments(args);
                transaction.add(R.id.container, fragment);
            }
        }
    }

}
