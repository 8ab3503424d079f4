/*
 * Shows one reminder passed in as an AlarmBean: its title, solar and lunar date text,
 * constellation, background image and attachment list, plus a live countdown to its next
 * occurrence. startTicker works out the next target time from the repeat rule, updateCountdown
 * shows it in two units, and CountdownHandler updates it again every 1000 ms until it expires. The
 * ticker runs between onResume and onStop. Edits and background changes update the held bean, and
 * back() returns that bean to the caller only when an edit came back.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.builder.ImageSelectBuilder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.permission.RecordPermissionUtil;
import com.tx.txalmanac.presenter.AlarmClockDetailPresenter;
import com.tx.txalmanac.presenter.AlarmClockDetailView;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AudioFileDownloader;
import com.tx.txalmanac.view.MyScrollView;
import com.tx.txalmanac.view.ScrollListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 生日记详情
 */

public class BirthdayDetailActivity extends PlayAudioActivity implements ActionListener,AlarmClockDetailView {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    @BindView(R.id.tv_lunar)
    TextView mTvLunar;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_guoqi)
    TextView mTvGuoqi;
    @BindView(R.id.groupCountdown)
    Group mGroup;
    @BindView(R.id.mScrollView)
    MyScrollView mScrollView;
    @BindView(R.id.tv_xingzuo)
    TextView mTvXingzuo;
    @BindView(R.id.tvMinute)
    TextView mTvMinute;
    @BindView(R.id.tvSecond)
    TextView mTvSecond;
    @BindView(R.id.tvMinuteTitle)
    TextView mTvMinuteTitle;
    @BindView(R.id.tvSecondTitle)
    TextView mTvSecondTitle;
    @BindView(R.id.remind_type_tv)
    TextView mTvRemindType;
    @BindView(R.id.lunarTitleTv)
    TextView mTvLunarTitle;

    /**
     * The extra key written here is the same one initData and back() use.
     */
    public static void start(Context context, AlarmBean alarmBean) {
        Intent intent = new Intent(context, BirthdayDetailActivity.class);
        intent.putExtra("alarmBean", alarmBean);
        context.startActivity(intent);
    }

    private AlarmBean alarmBean;
    private String imageTempPath;
    private boolean changed;

    /**
     * Static entry point for CountdownHandler. It returns updateCountdown's result, which is true
     * only once less than a second is left; the handler then stops rescheduling.
     */
    static boolean refreshCountdown(BirthdayDetailActivity activity, long countdown) {
        return activity.updateCountdown(countdown);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_birthday_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Takes the bean put in by start(); the views below read it, so it must be set before
        // initViews.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.light_red));
        ViewUtils.goneViews(mViewHeaderLine);
        mIvClose.setImageResource(R.drawable.liebiao_fanhui);
        mIvRight.setImageResource(R.drawable.btn_biji_xinzeng);
        // Fades the header from transparent to solid as the page scrolls; see
        // HeaderScrollListener.
        mScrollView.setScrollListener(new HeaderScrollListener(this));

        bindData();
        super.initViews();
    }

    @SuppressLint("DefaultLocale")
    private void bindData() {
        mTvContent.setText(alarmBean.getContent());
        // An empty title falls back to the content text, so the header always shows something.
        mTvDetailTitle.setText(TextUtils.isEmpty(alarmBean.getTitle()) ? alarmBean.getContent() : alarmBean.getTitle());
        Calendar cal = Calendar.getInstance();
        // Every date field below comes from the bean's createTime, the reminder's stored date and
        // time.
        cal.setTimeInMillis(alarmBean.getCreateTime());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String week = DateUtils.getWeekDayName(cal.get(Calendar.DAY_OF_WEEK));
        String shengxiao = CalendarUtils.getShengxiao(year, month, day);
        // A lunar reminder uses its stored lunar month and day strings in the time line. A solar
        // one computes them through getLunarDateParts, using elements 1 and 2 of the returned
        // array as month and day.
        if (alarmBean.isUseLunarStart()) {
            mTvRemindType.setText("农历生日");
            String timeStr = String.format("%1$s%2$s丨%3$d年%4$02d月%5$02d日丨%6$s丨%7$02d:%8$02d", alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), year, month, day, week, hour, minute);
            String lunarText = String.format("%1$d年%2$s%3$s丨属%4$s", year, alarmBean.getLunarStartMonth(), alarmBean.getLunarStartDay(), shengxiao);
            mTvLunar.setText(lunarText);
            mTvTime.setText(timeStr);
            mTvLunarTitle.setText("农历");
        } else {
            mTvRemindType.setText("公历生日");
            String[] lunarParts = CalendarUtils.getLunarDateParts(year, month, day);
            String timeStr = String.format("%1$s%2$s丨%3$d年%4$02d月%5$02d日丨%6$s丨%7$02d:%8$02d", lunarParts[1], lunarParts[2], year, month, day, week, hour, minute);
            String lunarText = String.format("%1$d年%2$02d月%3$02d日丨属%4$s", year, month, day, shengxiao);
            mTvLunar.setText(lunarText);
            mTvTime.setText(timeStr);
            mTvLunarTitle.setText("公历");
        }
        mTvRule.setText(alarmBean.getAlarmRule());

        // Without a custom background, the default image depends on the type: 1, 5 and 2 each have
        // their own drawable, and any other type leaves the image as it is.
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            if (alarmBean.getType() == 1) {
                mIvBg.setImageResource(R.drawable.bj_gonggongjieri);
            } else if (alarmBean.getType() == 5) {
                mIvBg.setImageResource(R.drawable.bj_shengri);
            } else if (alarmBean.getType() == 2) {
                mIvBg.setImageResource(R.drawable.bj_qita);
            }
        } else {
            loadBackground();
        }

        List<FileAddBean> fileAddBeans = alarmBean.getFileList();

        // Drops local attachments whose file no longer exists. The index moves on only when an
        // element is kept, so after a removal the element that slid into slot i is checked next.
        // Paths starting with "http" are kept without any check.
        for (int i = 0; i < fileAddBeans.size(); ) {
            FileAddBean bean = fileAddBeans.get(i);
            if (bean.getPath().startsWith("http")) {
                ++i;
            } else {
                File file = new File(bean.getPath());
                if (!file.exists()) {
                    fileAddBeans.remove(i);
                } else {
                    ++i;
                }
            }
        }

        // Sorts by type, highest first; for types 1, 3, 2 the order becomes 3, 2, 1.
        Collections.sort(fileAddBeans, new FileTypeComparator(this));

        mTvXingzuo.setText(CalendarUtils.getConstellation(month, day));
        AudioFileDownloader.getInstance().downloadAudioFiles(fileAddBeans);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new CountdownHandler(this);

    private void stopTicker() {
        // Only what==0 messages are used, so this cancels any pending countdown tick.
        handler.removeMessages(0);
    }

    private synchronized void startTicker() {
        // Clears any earlier tick chain first, so repeated calls from onResume and
        // onActivityResult never run two chains at once.
        stopTicker();

        Calendar createTime = Calendar.getInstance();
        // Read from the current time before the calendar is moved to createTime.
        int currentSecond = createTime.get(Calendar.SECOND);
        createTime.setTimeInMillis(alarmBean.getCreateTime());
        // Zeroing seconds and milliseconds puts the target exactly on its minute.
        createTime.set(Calendar.SECOND, 0);
        createTime.set(Calendar.MILLISECOND, 0);

        // recomputes the calendar fields after the changes above
        createTime.get(Calendar.YEAR);
        int createMonth = createTime.get(Calendar.MONTH) + 1;
        int createDay = createTime.get(Calendar.DAY_OF_MONTH);

        Calendar currentTime = Calendar.getInstance();
        // Despite the "next" names, these hold today's year, month (1-based) and day.
        int nextYear = currentTime.get(Calendar.YEAR);
        int nextMonth = currentTime.get(Calendar.MONTH) + 1;
        int nextDay = currentTime.get(Calendar.DAY_OF_MONTH);

        // Zero or negative means the stored time has already passed, so a recurring rule must move
        // it forward.
        long countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
        if (countdown <= 0) {
            String repeatType = alarmBean.getRepeat();
            // A one-off reminder ("不重复") that has passed is shown as expired, with the countdown
            // group hidden and no tick scheduled.
            if ("不重复".equals(repeatType)) {
                mTvGuoqi.setText("已过期");
                ViewUtils.invisibleViews(mGroup);
                return;
            } else if ("按年重复".equals(repeatType)) {
                // For a yearly lunar reminder the year is first set to the current one.
                // convertToSolar then maps the lunar date to a solar date; its fifth argument is
                // true when the current-year date has already passed and false otherwise.
                if (alarmBean.isUseLunarStart()) {
                    createTime.set(Calendar.YEAR, nextYear);
                    if (currentTime.getTimeInMillis() > createTime.getTimeInMillis()) {
                        FormatSolarBean bean = AlarmUtil.convertToSolar(alarmBean, nextYear, createMonth, createDay, true, true, false);
                        createTime.set(Calendar.YEAR, bean.getYear());
                        createTime.set(Calendar.MONTH, bean.getMonth() - 1);
                        createTime.set(Calendar.DAY_OF_MONTH, bean.getDay());
                    } else {
                        FormatSolarBean bean = AlarmUtil.convertToSolar(alarmBean, nextYear, createMonth, createDay, true, false, false);
                        createTime.set(Calendar.YEAR, bean.getYear());
                        createTime.set(Calendar.MONTH, bean.getMonth() - 1);
                        createTime.set(Calendar.DAY_OF_MONTH, bean.getDay());
                    }
                    countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
                } else {
                    // The target becomes the same month and day in the current year, or in the next
                    // year if that date has already passed.
                    createTime.set(Calendar.YEAR, nextYear);
                    // Example: a reminder stored for month 3 day 10, checked on month 5 day 1.
                    // This year's month 3 day 10 is earlier than now, so the target moves to next
                    // year.
                    if (currentTime.getTimeInMillis() > createTime.getTimeInMillis()) {
                        createTime.set(Calendar.YEAR, nextYear + 1);
                    }
                    countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
                }
            } else if ("按月重复".equals(repeatType)) {
                // Monthly lunar case: if this year's date has passed, the month is moved to the
                // current one. If that has passed too, convertToSolar is given today's date with
                // its last flag set; otherwise it gets the current month with the stored day. If
                // this year's date has not passed, the stored month and day are converted as they
                // are.
                if (alarmBean.isUseLunarStart()) {
                    createTime.set(Calendar.YEAR, nextYear);
                    if (currentTime.getTimeInMillis() > createTime.getTimeInMillis()) {
                        createTime.set(Calendar.MONTH, nextMonth - 1);
                        if (currentTime.getTimeInMillis() > createTime.getTimeInMillis()) {
                            FormatSolarBean bean = AlarmUtil.convertToSolar(alarmBean, nextYear, nextMonth, nextDay, false, false, true);
                            createTime.set(Calendar.YEAR, bean.getYear());
                            createTime.set(Calendar.MONTH, bean.getMonth() - 1);
                            createTime.set(Calendar.DAY_OF_MONTH, bean.getDay());
                        } else {
                            FormatSolarBean bean = AlarmUtil.convertToSolar(alarmBean, nextYear, nextMonth, createDay, false, false, false);
                            createTime.set(Calendar.YEAR, bean.getYear());
                            createTime.set(Calendar.MONTH, bean.getMonth() - 1);
                            createTime.set(Calendar.DAY_OF_MONTH, bean.getDay());
                        }
                    } else {
                        FormatSolarBean bean = AlarmUtil.convertToSolar(alarmBean, nextYear, createMonth, createDay, false, false, false);
                        createTime.set(Calendar.YEAR, bean.getYear());
                        createTime.set(Calendar.MONTH, bean.getMonth() - 1);
                        createTime.set(Calendar.DAY_OF_MONTH, bean.getDay());
                    }
                    countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
                } else {
                    createTime.set(Calendar.YEAR, nextYear);
                    // nextMonth is 1-based, so nextMonth - 1 selects the current month. If that
                    // date has already passed, the target moves to the following month.
                    createTime.set(Calendar.MONTH, nextMonth - 1);
                    // Example: stored day 10, today day 20. This month's day 10 has passed, so one
                    // month is added; Calendar.add also rolls December into January of the next
                    // year.
                    if (currentTime.getTimeInMillis() > createTime.getTimeInMillis()) {
                        createTime.add(Calendar.MONTH, 1);
                    }
                    countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
                }
            } else {
                // Any other rule is handled as a weekday repeat. DAY_OF_WEEK (1 = Sunday) and the
                // rule text give a day offset from today. The stored hour and minute are kept,
                // since only the date fields are replaced.
                int week = currentTime.get(Calendar.DAY_OF_WEEK);
                int days = AlarmUtil.daysUntilNextRepeat(week, repeatType);
                createTime.set(Calendar.YEAR, nextYear);
                createTime.set(Calendar.MONTH, nextMonth - 1);
                createTime.set(Calendar.DAY_OF_MONTH, nextDay);
                createTime.add(Calendar.DAY_OF_MONTH, days);
                countdown = createTime.getTimeInMillis() - currentTime.getTimeInMillis();
            }

            // For a passed recurring reminder, this call is the one update made here; no tick
            // message is posted in this branch.
            updateCountdown(countdown);
        } else {
            updateCountdown(countdown);

            Message message = Message.obtain();
            message.what = 0;
            // The target Calendar travels with the message, so each tick recomputes the remaining
            // time against the clock instead of counting down.
            message.obj = createTime;
            handler.sendMessageDelayed(message, 60 - currentSecond);
        }
    }

    /**
     * Shows the remaining time in two units using the same two text views: days and hours for a
     * day or more, hours and minutes for an hour or more, otherwise minutes and seconds. Returns
     * true only when less than a second is left, after showing the expired state. Example:
     * 90,061,000 ms is one day plus 3,661,000 ms, shown as "01" 天 and "01" 时.
     */
    private boolean updateCountdown(long countdown) {
        if (countdown / (24 * 60 * 60 * 1000) == 0) {//小于一天，用小时计算
            long hour = countdown / (60 * 60 * 1000);
            if (hour == 0) {//小于一小时，用分钟计算
                long minute = countdown / (60 * 1000);
                if (minute == 0) {//小于一分钟，用秒计算
                    long second = (countdown % (60 * 1000)) / 1000;
                    if (second == 0) {//小于一秒，已经过期
                        mTvGuoqi.setText("已过期");
                        ViewUtils.invisibleViews(mGroup);
                        return true;
                    } else {
                        String minuteStr = String.format("%1$02d", 0);
                        String secondStr = String.format("%1$02d", second);
                        ViewUtils.showView(mGroup);
                        mTvMinute.setText(minuteStr);
                        mTvSecond.setText(secondStr);
                        mTvGuoqi.setText("还有");
                        mTvMinuteTitle.setText("分");
                        mTvSecondTitle.setText("秒");
                    }
                } else {
                    String minuteStr = String.format("%1$02d", minute);
                    String secondStr = String.format("%1$02d", (countdown % (60 * 1000)) / 1000);
                    ViewUtils.showView(mGroup);
                    mTvMinute.setText(minuteStr);
                    mTvSecond.setText(secondStr);
                    mTvGuoqi.setText("还有");
                    mTvMinuteTitle.setText("分");
                    mTvSecondTitle.setText("秒");
                }
            } else {
                String hourStr = String.format("%1$02d", hour);
                // Example: 3,725,000 ms gives hour 1, and 3,725,000 % 3,600,000 = 125,000 ms gives
                // minute 2, shown as "01" 时 "02" 分.
                String minuteStr = String.format("%1$02d", (countdown % (60 * 60 * 1000)) / (60 * 1000));
                ViewUtils.showView(mGroup);
                mTvMinute.setText(hourStr);
                mTvSecond.setText(minuteStr);
                mTvGuoqi.setText("还有");
                mTvMinuteTitle.setText("时");
                mTvSecondTitle.setText("分");
            }
        } else {
            String dayStr = String.format("%1$02d", countdown / (24 * 60 * 60 * 1000));
            String hourStr = String.format("%1$02d", (countdown % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
            ViewUtils.showView(mGroup);
            mTvMinute.setText(dayStr);
            mTvSecond.setText(hourStr);
            mTvGuoqi.setText("还有");
            mTvMinuteTitle.setText("天");
            mTvSecondTitle.setText("时");
        }
        return false;
    }

    @OnClick({R.id.iv_sharespread, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                AddBianqianActivity.startForResultWithBean(this, alarmBean.getType(), alarmBean, 26);
                break;
            case R.id.iv_sharespread:
                FileAddDialog dialog = new FileAddDialog(context);
                dialog.setFileVisibility(View.GONE);
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The ticker runs only while the screen is in front; onStop cancels it and each resume
        // recomputes the target from scratch.
        startTicker();
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopTicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit replaces the whole bean, rebinds the views, restarts the countdown for the
        // possibly new time, and sets changed so back() returns the new bean.
        if (requestCode == 26 && resultCode == RESULT_OK) {
            if (data != null) {
                alarmBean = (AlarmBean) data.getSerializableExtra("alarmBean");
                bindData();
                startTicker();
                changed = true;
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only the first image is used even if the list holds more.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                if (images != null && images.size() > 0) {
                    onImageSelected(images.get(0));
                }
            }
        } else if (requestCode == 211 && resultCode == RESULT_OK) {
            LoadingDialogUtils.showWithMessage(context, "图片保存中，请稍候...", true);
            ImageItem item = new ImageItem();
            item.imagePath = imageTempPath;
            onImageSelected(item);
        }
    }

    /**
     * Hands the image path and bean to the presenter, which answers through onBgChanged or
     * onBgSaveResult.
     */
    public void onImageSelected(ImageItem item) {
        ((AlarmClockDetailPresenter) mPresenter).changeBackground(item.imagePath, alarmBean);
    }

    @Override
    public void back(View view) {

        // The caller gets a result only after an edit came back; a background change alone leaves
        // changed false.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("alarmBean", alarmBean);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The hardware back key takes the same path as the header button, and the event is
                // marked handled.
                back(null);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onStart2() {
        // Called from the FileAddDialog's camera choice.
        RecordPermissionUtil.requestCameraPermission(this);
    }

    public void prepareTempImagePath() {
        // Creates the temporary file for a camera shot under request code 211 through the given
        // FileProvider authority; onActivityResult later reads the path back from imageTempPath.
        imageTempPath = PhotoUtil.createTempImagePath(this, 211, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onRefresh() {
        // Opens the image picker for one image, with no camera tile and no cropping.
        new ImageSelectBuilder(this).showCamera(false).crop(false).multiSelect(false).limit(1).build().start();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);

        prepareTempImagePath();
    }

    @Override
    public void onBgChanged(AlarmBean alarmBean) {
        LoadingDialogUtils.dismiss();
        // Only the background path is copied from the returned bean, so other fields of the bean
        // held here stay as they are. The event lets other screens update the same reminder's
        // background.
        this.alarmBean.setBgFilePath(alarmBean.getBgFilePath());
        EventBus.getDefault().post(new RemindChangeBgEvent(this.alarmBean));
        loadBackground();
    }

    @Override
    public void onBgSaveResult(int code, String msg, boolean success) {
        LoadingDialogUtils.dismiss();
        // On success only the message is shown. On failure the event is still posted and the
        // background is reloaded from the bean held here.
        if (success) {
            ToastUtils.showToast(context, msg);
        } else {
            EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));
            loadBackground();
        }
    }

    private void loadBackground() {
        String bgfile = alarmBean.getBgFilePath();
        LogUtils.log("detail","bgfile:"+bgfile);
        if (alarmBean.getType() == 1) {
            String url = bgfile;
            if (!url.startsWith("http")) {
                url = "file:///" + bgfile;
            }
            ImageLoader.loadImage(
                    context,
                    url, mIvBg,
                    R.drawable.bj_gonggongjieri,
                    R.drawable.bj_gonggongjieri);
        } else if (alarmBean.getType() == 5) {
            String url = bgfile;
            if (!url.startsWith("http")) {
                url = "file:///" + bgfile;
            }
            ImageLoader.loadImage(
                    context,
                    url, mIvBg,
                    R.drawable.bj_shengri,
                    R.drawable.bj_shengri);
        } else if (alarmBean.getType() == 2) {
            String url = bgfile;
            if (!url.startsWith("http")) {
                url = "file:///" + bgfile;
            }
            ImageLoader.loadImage(
                    context,
                    url, mIvBg,
                    R.drawable.bj_qita,
                    R.drawable.bj_qita);
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    protected Presenter createPresenter() {
        // Routed through createPresenter2 so a subclass can override that method to supply a
        // different AlarmClockDetailPresenter; onImageSelected casts mPresenter to this type.
        return createPresenter2();
    }

    protected AlarmClockDetailPresenter createPresenter2() {
        return new AlarmClockDetailPresenter();
    }

    /**
     * Drives the countdown. Each what==0 message carries the target Calendar; the handler shows
     * the expired state when time is up, or else refreshes the display and posts the next message
     * 1000 ms later. The chain stops when updateCountdown reports less than a second left, or when
     * stopTicker removes the pending message.
     */
    static class CountdownHandler extends Handler {
        final BirthdayDetailActivity activity;

        CountdownHandler(BirthdayDetailActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            switch(message.what) {
            case 0:
                Calendar calendar = (Calendar)message.obj;
                long countdown = calendar.getTimeInMillis() - System.currentTimeMillis();
                // Checked here so that updateCountdown never receives a zero or negative value
                // from this path.
                if(countdown <= 0L) {
                    activity.mTvGuoqi.setText("\u5DF2\u8FC7\u671F");
                    ViewUtils.invisibleViews(new View[] {
                        activity.mGroup
                    });
                } else
                if(!BirthdayDetailActivity.refreshCountdown(activity, countdown)) {
                    Message message1 = Message.obtain();
                    message1.what = 0;
                    message1.obj = calendar;
                    activity.handler.sendMessageDelayed(message1, 1000L);
                }
                break;
            }
        }
    }

    /**
     * Sets the header and status-bar colour from the vertical scroll offset. At 150dp or more both
     * are solid them_pink; below that the colour e35c57 is shown with an alpha that rises in
     * proportion to the offset.
     */
    static class HeaderScrollListener implements ScrollListener
    {
        HeaderScrollListener(BirthdayDetailActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt)
        {
            float threshold = DensityUtils.dpToPx(activity.context, 150F);
            if((float)t >= threshold)
            {
                activity.mLayoutHeader.setBackgroundColor(activity.getResources().getColor(R.color.them_pink));
                activity.mViewStatusBarPlace.setBackgroundColor(activity.getResources().getColor(R.color.them_pink));
            } else
            {
                String alphaStr = "00";
                // Example: at 3x density the threshold is 450 px, and t = 225 gives 127.5,
                // truncated to 127, hex "7f", colour "#7fe35c57". A negative t leaves "00", fully
                // transparent.
                float alpha = 255F * ((float)t / threshold);
                if(alpha >= 0.0F)
                {
                    alphaStr = Integer.toHexString((int)alpha);
                    if(TextUtils.isEmpty(alphaStr))
                    {
                        alphaStr = "00";
                    } else
                    {
                        // Single hex digits are padded so the colour string always has eight
                        // digits; t = 9 at 450 px gives 5.1, then "5", then "05".
                        if(alphaStr.length() == 1)
                            alphaStr = (new StringBuilder()).append("0").append(alphaStr).toString();
                    }
                }
                activity.mLayoutHeader.setBackgroundColor(Color.parseColor((new StringBuilder()).append("#").append(alphaStr).append("e35c57").toString()));
                activity.mViewStatusBarPlace.setBackgroundColor(Color.parseColor((new StringBuilder()).append("#").append(alphaStr).append("e35c57").toString()));
            }
        }

        final BirthdayDetailActivity activity;
    }

    /**
     * Orders attachments by type, highest first. It is a raw Comparator, so anything other than a
     * FileAddBean passed in fails on the cast.
     */
    static class FileTypeComparator implements Comparator
    {
        FileTypeComparator(BirthdayDetailActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public int compare(Object o1, Object o2)
        {
            return compareTypeDesc((FileAddBean)o1, (FileAddBean)o2);
        }

        public int compareTypeDesc(FileAddBean first, FileAddBean second)
        {
            // Subtracting first from second is what makes the order descending.
            return second.getType() - first.getType();
        }

        final BirthdayDetailActivity activity;
    }
}
