/*
 * Shows and edits one alarm passed in as the "alarmBean" extra, and updateViews renders its time,
 * title, repeat days, ring, snooze delay, background and on/off state. Toggling the switch saves
 * the open state locally, schedules or cancels the system alarm and posts a RemindChangeEvent. It
 * also syncs the state to the server when the user is signed in and the alarm has a server id.
 * Edits go through AddBianqianActivity, and new backgrounds come from the image picker or the
 * camera. Both return through onActivityResult, and a background change then reports back through
 * onBgChanged or onBgSaveResult.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.selector.ImageSelector;
import com.suke.widget.SwitchButton;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.permission.RecordPermissionUtil;
import com.tx.txalmanac.presenter.AlarmClockDetailPresenter;
import com.tx.txalmanac.presenter.AlarmClockDetailView;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.LocalDataDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmClockDetailActivity extends BaseAlarmActivity<AlarmClockDetailPresenter> implements ActionListener, AlarmClockDetailView {

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.sw_alarm_clock)
    SwitchButton switchButton;

    @BindView(R.id.tv_clock_title)
    TextView mTvClockTitle;

    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;

    @BindView(R.id.tv_ring_name)
    TextView mTvRingName;

    @BindView(R.id.tv_delay)
    TextView mTvDelay;

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    /**
     * Alarm being shown; an edit result replaces it wholesale, and back returns it to the caller.
     */
    AlarmBean alarmBean;
    /**
     * Camera output path set by prepareCameraUri, read when the capture result arrives under
     * request code 211.
     */
    private String photoPath;

    /**
     * Set once an edit result has been applied; back sends it as "isEdited".
     */
    private boolean edited;

    @Override
    protected AlarmClockDetailPresenter createPresenter() {
        return createDetailPresenter();
    }

    /**
     * Packs the bean under the "alarmBean" key that initData reads.
     */
    public static void start(Context context, AlarmBean bean) {
        Intent intent = new Intent(context, AlarmClockDetailActivity.class);
        intent.putExtra("alarmBean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_clock_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        super.initViews();
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.white));
        ViewUtils.hideViews(mViewHeaderLine);
        mIvClose.setImageResource(R.drawable.action_collect_back);
        mIvRight.setImageResource(R.drawable.action_collect_edit);

        // updateViews runs before the listener below is attached, so the initial setChecked does
        // not reach the save-and-schedule path.
        updateViews();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The bean and the database store the state as 1 for on and 0 for off.
                int isOpen;
                if (isChecked) {
                    isOpen = 1;
                } else {
                    isOpen = 0;
                }

                // 网络操作
                if (UserSession.getInstance().restoreUser()) {
                    // An alarm with server id 0 exists only locally, so nothing is sent to the
                    // server; the local update below happens either way.
                    if (alarmBean.getServerAlarmId() != 0) {
                        mPresenter.changeOpenState(alarmBean, isOpen);
                    }
                }

                alarmBean.setIsOpen(isOpen);
                LocalDataDao.updateAlarmOpen(isOpen, alarmBean.getId());
                if (isOpen == 1) {
                    // 开启当前的推送
                    RemindConfig remindConfig = new RemindConfig();
                    remindConfig.setCreateNaozhong(true);
                    AlarmUtil.computeRemindTimeWithConfig(alarmBean, alarmBean.getCreateTime(), remindConfig);
                    LocalDataDao.updateAlarm(alarmBean, alarmBean.getId());
                    AlarmUtil.scheduleAlarm(AlarmClockDetailActivity.this, alarmBean, "com.tx.txalmanac_alarmclock");
                } else {
                    // 取消当前的推送
                    AlarmUtil.cancelAlarm(AlarmClockDetailActivity.this, alarmBean);
                    // Cancelling goes through both AlarmUtil and AlarmCancelHelper, the latter
                    // keyed by the local alarm id.
                    AlarmCancelHelper.getInstance(AlarmClockDetailActivity.this).cancel(alarmBean.getId());
                }

                // Posted on both paths with type EDIT, so EventBus subscribers can refresh this
                // alarm.
                RemindChangeEvent event = new RemindChangeEvent(alarmBean);
                event.setHandleType(RemindHandleType.EDIT.getType());
                EventBus.getDefault().post(event);
            }
        });
    }

    private void updateViews() {
        // Only the hour and minute of createTime are shown, zero-padded: 7:05 becomes "07:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmBean.getCreateTime());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String hourStr = String.format("%1$02d:%2$02d", hour, min);
        mTvTime.setText(hourStr);
        mTvClockTitle.setText(alarmBean.getTitle());
        // Turns the comma list into a space-separated one, e.g. "1,3,5" becomes "1 3 5"; getRepeat
        // must not return null here.
        String[] repeatArr = alarmBean.getRepeat().split(",");
        StringBuilder repeatBuilder = new StringBuilder();
        for (int i = 0; i < repeatArr.length; i ++) {
            String repeat = repeatArr[i];
            repeatBuilder.append(repeat);

            if (i != repeatArr.length - 1) {
                repeatBuilder.append(" ");
            }
        }

        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            mIvBg.setImageResource(R.drawable.bg_alarm_clock_default);
        } else {
            String bgUrl = alarmBean.getBgFilePath();
            if (!TextUtils.isEmpty(bgUrl)) {
                // Paths starting with "http" load as URLs and anything else as a local file; the
                // default drawable is passed as both fallback images.
                if (bgUrl.startsWith("http")) {
                    ImageLoader.loadUrl(context, alarmBean.getBgFilePath(), mIvBg, R.drawable.bg_alarm_clock_default, R.drawable.bg_alarm_clock_default);
                } else {
                    ImageLoader.loadPath(context, alarmBean.getBgFilePath(), mIvBg, R.drawable.bg_alarm_clock_default, R.drawable.bg_alarm_clock_default);
                }
            }
        }

        mTvRepeat.setText(repeatBuilder.toString());
        mTvRingName.setText(alarmBean.getRingName());
        // The delay is in milliseconds and shown in whole minutes: 600000 shows "10分钟", and 0
        // shows "5分钟".
        long delay = alarmBean.getDelayTime();
        // 未设置时默认延后 5 分钟
        if (delay == 0) {
            delay = 300000L;
        }
        mTvDelay.setText(String.format("%1$s分钟", String.valueOf(delay / 60000)));

        if (alarmBean.getIsOpen() == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_stamp, R.id.btn_add_file})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_file:
                // The dialog is shown with its file option hidden and reports the chosen action
                // through this activity's ActionListener methods.
                FileAddDialog dialog = new FileAddDialog(context);
                dialog.setFileVisibility(View.GONE);

                dialog.setListener(this);
                dialog.show();

                break;
            case R.id.btn_stamp:
                // Request code 34 matches the edit-result branch in onActivityResult.
                AddBianqianActivity.startForResultWithBean(this, alarmBean.getType(), alarmBean, 34);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An edit result replaces the whole bean, re-renders and marks the screen edited; a null
        // intent changes nothing.
        if (requestCode == 34 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                alarmBean = (AlarmBean) data.getSerializableExtra("alarmBean");
                updateViews();
                edited = true;
            }
        } else if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first selected image is used; a null or empty list changes nothing.
                List<ImageItem> selectImages = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                if (selectImages != null && selectImages.size() > 0) {
                    updateBackground(selectImages.get(0));
                }
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            // onBgChanged or onBgSaveResult dismisses this dialog.
            LoadingDialogUtils.showWithMessage(context, "图片保存中，请稍候...", true);
            // The captured image is taken from the path saved by prepareCameraUri, not from the
            // result intent.
            ImageItem item = new ImageItem();
            item.imagePath = photoPath;

            updateBackground(item);
        }
    }

    public void updateBackground(ImageItem item) {
        // The outcome arrives through onBgChanged or onBgSaveResult.
        mPresenter.changeBackground(item.imagePath, alarmBean);
    }

    @Override
    public void back(View v) {
        // Always returns RESULT_OK with the current bean and the edited flag, whether or not
        // anything changed.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("alarmBean", alarmBean);
        resultIntent.putExtra("isEdited", edited);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through back and consumes it, so the default handling does
        // not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart2() {
        // Only requests camera permission through RecordPermissionUtil.
        RecordPermissionUtil.requestCameraPermission(this);
    }

    public void prepareCameraUri() {
        // Remembers where the photo will be written; the capture result comes back under request
        // code 211.
        this.photoPath = PhotoUtil.takePhoto(this, 211, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onRefresh() {
        // Opens the picker for one image with no camera entry and no cropping; onActivityResult
        // handles what it returns.
        new ImageSelector(this)
                .showCamera(false)
                .crop(false)
                .multiSelect(false)
                .selectMode(1)
                .build()
                .start();
    }

    @Override
    public void onPermissionDenied(int type) {
        super.onPermissionDenied(type);

        prepareCameraUri();
    }

    @Override
    public void onBgChanged(AlarmBean bean) {
        // Copies only the new background path into the current bean, then notifies listeners and
        // reloads the image using the same http-or-local rule as updateViews.
        LoadingDialogUtils.dismiss();
        alarmBean.setBgFilePath(bean.getBgFilePath());
        EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));

        String bgUrl = alarmBean.getBgFilePath();
        if (!TextUtils.isEmpty(bgUrl)) {
            if (bgUrl.startsWith("http")) {
                ImageLoader.loadUrl(context, alarmBean.getBgFilePath(), mIvBg, R.drawable.bg_alarm_clock_default, R.drawable.bg_alarm_clock_default);
            } else {
                ImageLoader.loadPath(context, alarmBean.getBgFilePath(), mIvBg, R.drawable.bg_alarm_clock_default, R.drawable.bg_alarm_clock_default);
            }
        }
    }

    @Override
    public void onBgSaveResult(int statusCode, String message, boolean isLocalHandle) {
        LoadingDialogUtils.dismiss();
        if (isLocalHandle) {
            ToastUtils.show(context, message);
        } else {
            EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));

            String bgUrl = alarmBean.getBgFilePath();
            if (!bgUrl.startsWith("http")) {
                bgUrl = "file:///" + bgUrl;
            }

            ImageLoader.loadUrl(context, bgUrl, mIvBg, R.drawable.bg_alarm_clock_default, R.drawable.bg_alarm_clock_default);
        }
    }

    @Override
    public void detachView() {

    }

    protected AlarmClockDetailPresenter createDetailPresenter() {
        return new AlarmClockDetailPresenter();
    }
}
