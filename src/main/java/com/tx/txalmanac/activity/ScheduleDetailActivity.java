/*
 * Shows the detail screen for one reminder passed in as a serialized bean: its title, solar and
 * lunar start date, rule, repeat mode, attached files, background image, an on/off switch and a
 * countdown to the next occurrence. initData reads the bean, initViews sets up the fading header,
 * the file grid and the switch listener, and bindAlarmData fills every view from the bean and can
 * be rerun after an edit. onResume calls startCountdown, which works out the next trigger time and
 * may start a one-second tick on timerHandler; onStop cancels it. Edits come back through
 * onActivityResult, background changes go through the presenter and return via onBgChanged or
 * onBgSaveResult, and back returns the edited bean to the caller only when an edit happened.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.picker.ImagePicker;
import com.suke.widget.SwitchButton;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.FormatSolarBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.RemindConfig;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.permission.RecordPermissionUtil;
import com.tx.txalmanac.presenter.AlarmClockDetailPresenter;
import com.tx.txalmanac.presenter.AlarmClockDetailView;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AudioFileDownloader;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.view.MyScrollView;
import com.tx.txalmanac.view.ScrollListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleDetailActivity extends PlayAudioActivity implements ActionListener, AlarmClockDetailView {
    /**
     * Request codes that onActivityResult uses to tell an edited reminder, a picked gallery image
     * and a camera photo apart.
     */
    private static final int REQUEST_ADD_RECORD = 26;
    private static final int REQUEST_SELECT_IMAGE = 18;
    private static final int REQEUST_OPEN_CAMERA = 211;

    @BindView(R.id.groupView)
    Group mGroup;
    @BindView(R.id.ivBg)
    ImageView mIvBg;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.tvDetailTitle)
    TextView mTvDetailTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvRepeat)
    TextView mTvRepeat;
    @BindView(R.id.tvRemindType)
    TextView mTvRemindType;
    @BindView(R.id.tvMinute)
    TextView mTvMinute;
    @BindView(R.id.tvSecond)
    TextView mTvSecond;
    @BindView(R.id.tvMinuteTitle)
    TextView mTvMinuteTitle;
    @BindView(R.id.tvSecondTitle)
    TextView mTvSecondTitle;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.tvGuoqi)
    TextView mTvGuoqi;
    @BindView(R.id.tvRule)
    TextView mTvRule;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tvLunar)
    TextView mTvLunar;

    /**
     * The reminder on screen; an edit result replaces it, and the switch listener and the
     * background callbacks change it in place.
     */
    AlarmBean alarm;
    /**
     * Set only when the editor returns RESULT_OK with data; back then hands the updated bean to
     * the caller.
     */
    private boolean hasChanged;
    /**
     * Output path from PhotoUtil.takePhoto, kept until the camera result arrives and it is passed
     * on as the new background.
     */
    private String imagePath;
    /**
     * Built on the first bindAlarmData call and reused on later calls, so the RecyclerView keeps
     * one adapter instance.
     */
    public FileAddAdapter adapter;

    @Override
    protected Presenter createPresenter() {
        // mPresenter is later cast to AlarmClockDetailPresenter, so whatever createPresenter4
        // returns must be of that type.
        return createPresenter4();
    }

    public static void start(Context context, AlarmBean mAlarm) {
        // The bean travels under "alarmBean", the key initData reads; initViews uses alarm
        // straight away, so the extra is required.
        Intent intent = new Intent(context, ScheduleDetailActivity.class);
        intent.putExtra("alarmBean", mAlarm);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        alarm = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.pinkSolid));
        ViewUtils.setGone(mViewHeaderLine);
        mIvClose.setImageResource(R.drawable.back_2);
        mIvRight.setImageResource(R.drawable.change_bg_selected);
        mScrollView.setScrollListener(new ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // The header fades in over the first 150 dp of scroll and stays solid past that
                // point.
                float percent = DensityUtils.dp2pxFloat(context, 150);
                if (y >= percent) {
                    mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.pinkSolid_2));
                    mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.pinkSolid_2));
                } else {
                    // Alpha grows with the scroll offset: y at half the threshold gives 127.5,
                    // which becomes 127, hex "7f" and the colour "#7fe35c57"; a negative y leaves
                    // the alpha at "00".
                    float top = 255 * (y / percent);
                    String colorPre = "00";
                    if (top >= 0) {
                        colorPre = Integer.toHexString((int) top);
                        if (TextUtils.isEmpty(colorPre)) {
                            colorPre = "00";
                        } else if (colorPre.length() == 1) {
                            colorPre = "0" + colorPre;
                        }
                    }
                    mLayoutHeader.setBackgroundColor(Color.parseColor("#" + colorPre + "e35c57"));
                    mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + colorPre + "e35c57"));
                }
            }
        });
        // Stops the grid from scrolling by itself inside MyScrollView, so the whole page scrolls
        // as one.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new GridLayoutManager(context, 4));
        // Adds 5 dp of spacing on two sides of each cell in the four-column grid.
        mRv.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 5),
                0, 0, DensityUtils.dp2px(context, 5), 0));
        // Runs before the switch listener below is attached, so the setChecked call inside
        // bindAlarmData does not reach that listener on first display.
        bindAlarmData();
        if (alarm.getType() == 2) {
            ViewUtils.setGone(switchButton);
        } else {
            ViewUtils.setVisible(switchButton);
        }
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The server is told only when a stored user is restored and the reminder has a
                // server id; the local update below runs either way.
                if (UserSession.getInstance().restoreUser() && alarm.getServerAlarmId() != 0) {
                    ((AlarmClockDetailPresenter) mPresenter).changeOpenState(alarm, isChecked ? 1 : 0);
                }
                int type = alarm.getType();
                if (isChecked) {
                    alarm.setIsOpen(1);
                    //重新计算下一次提醒的时间戳
                    RemindConfig config = new RemindConfig();
                    config.setCreateRicheng(true);
                    AlarmUtil.computeRemindTimeWithConfig(alarm, alarm.getCreateTime(), config);
                    // Saved after the next trigger time is recomputed, so the stored record and
                    // the scheduled alarm agree.
                    LocalDataDao.updateAlarm(alarm, alarm.getId());
                    // Picks a page name by type; types 1, 2, 4, 5 and 7 get one, while any other
                    // type stays null and is saved as open without being scheduled.
                    String pageName = null;
                    if (type == 1) {
                        pageName = "com.tx.txalmanac.richeng";
                    } else if (type == 4) {
                        pageName = "com.tx.txalmanac_alarmclock";
                    } else if (type == 2) {
                        pageName = "com.tx.txalmanac.jinianri";
                    } else if (type == 5) {
                        pageName = "com.tx.txalmanac.birthday";
                    } else if (type == 7) {
                        pageName = "com.tx.txalmanac.daiban";
                    }
                    if (!TextUtils.isEmpty(pageName)) {
                        AlarmUtil.scheduleAlarm(context, alarm, pageName);
                    }
                } else {
                    // Turning off writes only the open flag, then cancels the system alarm.
                    alarm.setIsOpen(0);
                    LocalDataDao.updateAlarmOpen(0, alarm.getId());
                    AlarmUtil.cancelAlarm(context, alarm);
                }

                // Posted in both branches, so other screens hear of the on/off change as an edit.
                RemindChangeEvent event = new RemindChangeEvent(alarm);
                event.setHandleType(RemindHandleType.EDIT.getType());
                EventBus.getDefault().post(event);

                // Only type 1 reminders trigger a widget refresh.
                if (type == 1) {
                    AlarmUtil.notifyWidgetUpdate(context);
                }
            }
        });
        // Types other than 1, 2, 5 and 7 leave the label text as it was.
        if (alarm.getType() == 1) {
            mTvRemindType.setText("日程");
        } else if (alarm.getType() == 2) {
            mTvRemindType.setText("纪念日");
        } else if (alarm.getType() == 5) {
            mTvRemindType.setText("生日");
        } else if (alarm.getType() == 7) {
            mTvRemindType.setText("待办");
        }
        super.initViews();
    }

    @SuppressLint("DefaultLocale")
    private void bindAlarmData() {
        mTvContent.setText(alarm.getContent());
        mTvDetailTitle.setText(TextUtils.isEmpty(alarm.getTitle()) ? alarm.getContent() : alarm.getTitle());
        Calendar calendar = Calendar.getInstance();
        // The creation time is the reminder's start moment; the fields below are read in the
        // device's default time zone.
        calendar.setTimeInMillis(alarm.getCreateTime());
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 for display and for the lunar conversion.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String week = DateUtils.getWeekDayName(calendar.get(Calendar.DAY_OF_WEEK));
        // For a lunar-start reminder the lunar line is built from the stored lunar month and day
        // text together with the solar year.
        if (alarm.isUseLunarStart()) {
            String startStr = String.format("%1$d年%2$02d月%3$02d日 %4$s %5$02d:%6$02d", year, month, day, week, hour, minute);
            String solarStr = String.format("%1$d年%2$s%3$s %4$02d:%5$02d", year, alarm.getLunarStartMonth(), alarm.getLunarStartDay(), hour, minute);
            mTvLunar.setText(solarStr);
            mTvTime.setText(startStr);
        } else {
            String startStr = String.format("%1$d年%2$02d月%3$02d日 %4$s %5$02d:%6$02d", year, month, day, week, hour, minute);
            // Otherwise the solar date is converted here, and the three strings returned fill the
            // year, month and day slots of the lunar line.
            String[] lunarDate = CalendarUtils.solarToLunar(year, month, day);
            String dateStr = String.format("%1$s年%2$s%3$s %4$02d:%5$02d", lunarDate[0], lunarDate[1], lunarDate[2], hour, minute);
            mTvLunar.setText(dateStr);
            mTvTime.setText(startStr);
        }

        mTvRule.setText(alarm.getAlarmRule());
        mTvRepeat.setText(alarm.getRepeat());
        // The switch mirrors the stored open flag, 1 meaning on.
        if (alarm.getIsOpen() == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        // With no custom background, types 1, 5 and 2 get their default image, and other types
        // keep the image already shown.
        if (TextUtils.isEmpty(alarm.getBgFilePath())) {
            if (alarm.getType() == 1) {
                mIvBg.setImageResource(R.drawable.default_bg_schedule);
            } else if (alarm.getType() == 5) {
                mIvBg.setImageResource(R.drawable.default_bg_birthday);
            } else if (alarm.getType() == 2) {
                mIvBg.setImageResource(R.drawable.default_bg_anniversary);
            }
        } else {
            loadBackground();
        }
        // The list is pruned and sorted in place, and that same list object goes to the adapter
        // and the downloader.
        List<FileAddBean> mFilePathList = alarm.getFileList();
        // 移除本地已不存在的文件，删除后下标不前进
        for (int i = 0; i < mFilePathList.size(); ) {
            FileAddBean addBean = mFilePathList.get(i);
            // Paths that start with "http" are remote and are kept without any file check.
            if (!addBean.getPath().startsWith("http")) {
                File file = new File(addBean.getPath());
                if (!file.exists()) {
                    mFilePathList.remove(i);
                } else {
                    i++;
                }
            } else {
                i++;
            }
        }
        // Sorts in ascending order of attachment type, so items of the same kind sit next to each
        // other in the grid.
        Collections.sort(mFilePathList, new Comparator<FileAddBean>() {
            @Override
            public int compare(FileAddBean o1, FileAddBean o2) {
                return o1.getType() - o2.getType();
            }
        });
        if (adapter == null) {
            adapter = new FileAddAdapter(context, mFilePathList);
            adapter.setShowAdd(false);
            adapter.setShowDelete(false);
            adapter.setRichTextListener(this);
            mRv.setAdapter(adapter);
        } else {
            adapter.setData(mFilePathList);
            adapter.notifyDataSetChanged();
        }

        // Passes the remaining attachments to the audio downloader once they are bound.
        AudioFileDownloader.getInstance().downloadAudioFiles(mFilePathList);
    }

    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Calendar alarmCal = (Calendar) msg.obj;
                    long diff = alarmCal.getTimeInMillis() - System.currentTimeMillis();
                    // Once the target is reached the countdown is hidden, and a non-repeating
                    // reminder is also switched off.
                    if (diff <= 0) {
                        mTvGuoqi.setText("已过期");
                        ViewUtils.setInvisible(mGroup);
                        if ("不重复".equals(alarm.getRepeat())) {
                            switchButton.setChecked(false);
                        }
                    } else {
                        //全局定时器，实时更新
                        if (!updateCountdown(diff)) {
                            Message newMsg = Message.obtain();
                            newMsg.what = 0;
                            //存放闹钟的提醒时间
                            newMsg.obj = alarmCal;
                            //延时1秒
                            timerHandler.sendMessageDelayed(newMsg, 1000);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Clears every pending tick, so startCountdown never leaves two tick chains running.
     */
    private void cancelTimer() {
        timerHandler.removeMessages(0);
    }

    /**
     * Works out the next trigger time from the start time and the repeat mode, draws it, and
     * starts ticking only when the original start time is still ahead.
     */
    private synchronized void startCountdown() {
        cancelTimer();
        Calendar mCalendar = Calendar.getInstance();
        // Reads the current second before the calendar is moved to the start time.
        int second = mCalendar.get(Calendar.SECOND);
        mCalendar.setTimeInMillis(alarm.getCreateTime());
        // The target is cut to a whole minute, so seconds left over in the start time do not
        // count.
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        int alarmYear = mCalendar.get(Calendar.YEAR);
        int alarmMonth = mCalendar.get(Calendar.MONTH) + 1;
        int alarmDay = mCalendar.get(Calendar.DAY_OF_MONTH);


        // 设置当前时间
        Calendar current = Calendar.getInstance();
        int year = current.get(Calendar.YEAR);
        int monthOfYear = current.get(Calendar.MONTH) + 1;
        int dayOfMonth = current.get(Calendar.DAY_OF_MONTH);
        long diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
        //过期，需计算
        if (diff <= 0) {
            String repeat = alarm.getRepeat();
            // A past, non-repeating reminder shows as expired and gets no countdown.
            if ("不重复".equals(repeat)) {
                mTvGuoqi.setText("已过期");
                ViewUtils.setInvisible(mGroup);
            } else if ("按年重复".equals(repeat)) {
                // 按年重复
                if (alarm.isUseLunarStart()) {
                    mCalendar.set(Calendar.YEAR, year);
                    FormatSolarBean solarBean;
                    if (current.getTimeInMillis() > mCalendar.getTimeInMillis()) {
                        solarBean = AlarmUtil.convertToSolar(alarm, year, alarmMonth, alarmDay, true, true, false);
                    } else {
                        solarBean = AlarmUtil.convertToSolar(alarm, year, alarmMonth, alarmDay, true, false, false);
                    }
                    mCalendar.set(Calendar.YEAR, solarBean.getYear());
                    mCalendar.set(Calendar.MONTH, solarBean.getMonth() - 1);
                    mCalendar.set(Calendar.DAY_OF_MONTH, solarBean.getDay());
                    diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
                } else {
                    // Moves the solar date to this year, or to next year if that moment is not
                    // after now.
                    mCalendar.set(Calendar.YEAR, year);
                    if (mCalendar.getTimeInMillis() <= current.getTimeInMillis()) {
                        mCalendar.set(Calendar.YEAR, year + 1);
                    }
                    diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
                }
            } else if ("按月重复".equals(repeat)) {
                // 按月重复， 先按年再按月
                if (alarm.isUseLunarStart()) {
                    mCalendar.set(Calendar.YEAR, year);
                    FormatSolarBean solarBean;
                    if (current.getTimeInMillis() > mCalendar.getTimeInMillis()) {
                        // For a lunar monthly reminder the date is tried in the current month;
                        // when that is also past, today's date is passed with the last flag set.
                        mCalendar.set(Calendar.MONTH, monthOfYear - 1);
                        if (current.getTimeInMillis() > mCalendar.getTimeInMillis()) {
                            solarBean = AlarmUtil.convertToSolar(alarm, year, monthOfYear, dayOfMonth, false, false, true);
                        } else {
                            solarBean = AlarmUtil.convertToSolar(alarm, year, monthOfYear, alarmDay, false, false, false);
                        }
                    } else {
                        solarBean = AlarmUtil.convertToSolar(alarm, year, alarmMonth, alarmDay, false, false, false);
                    }
                    mCalendar.set(Calendar.YEAR, solarBean.getYear());
                    mCalendar.set(Calendar.MONTH, solarBean.getMonth() - 1);
                    mCalendar.set(Calendar.DAY_OF_MONTH, solarBean.getDay());
                    diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
                } else {
                    mCalendar.set(Calendar.YEAR, year);
                    mCalendar.set(Calendar.MONTH, monthOfYear - 1);
                    // If this month's date is not after now, MONTH is set one higher; a lenient
                    // Calendar turns month index 12 into January of the next year.
                    if (mCalendar.getTimeInMillis() <= current.getTimeInMillis()) {
                        mCalendar.set(Calendar.MONTH, monthOfYear);
                    }
                    diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
                }
            } else {
                // 其他重复方式，下次响应时间距离当前的天数
                int interval = AlarmUtil.daysUntilNextRepeat(current.get(Calendar.DAY_OF_WEEK), repeat);
                mCalendar.set(Calendar.YEAR, year);
                mCalendar.set(Calendar.MONTH, monthOfYear - 1);
                mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                mCalendar.add(Calendar.DAY_OF_MONTH, interval);
                diff = mCalendar.getTimeInMillis() - current.getTimeInMillis();
            }
            // Repeating reminders get one countdown drawn here and no tick message is posted on
            // this path.
            if (!"不重复".equals(repeat)) {
                updateCountdown(diff);
            }
        } else {
            // The start time is still ahead: draw now and queue the first tick with the target
            // Calendar.
            updateCountdown(diff);
            // 发送延时消息，开始倒计时
            Message newMsg = Message.obtain();
            newMsg.what = 0;
            //存放闹钟的提醒时间
            newMsg.obj = mCalendar;
            timerHandler.sendMessageDelayed(newMsg, (60 - second));
        }
    }

    /**
     * 刷新倒计时的日期
     *
     * @param diffInMillis 间隔时间
     * @return 是否已过期
     */
    private boolean updateCountdown(long diffInMillis) {
        // Shows the largest non-zero unit with the next smaller one: 90,061,000 ms is 1 day with
        // remainder 3,661,000, shown as "01 天 01 时", and 125,000 ms is shown as "02 分 05 秒".
        long duration = diffInMillis / (24 * 60 * 60 * 1000);
        boolean isExpired = false;
        String timeDay, timeHour;
        if (duration == 0) {
            duration = diffInMillis / (60 * 60 * 1000);
            if (duration == 0) {
                duration = diffInMillis / (60 * 1000);
                if (duration == 0) {
                    // Under one minute only the seconds count, so anything below 1000 ms truncates
                    // to 0 and counts as expired.
                    duration = (diffInMillis % (60 * 1000)) / 1000;
                    if (duration == 0) {
                        isExpired = true;
                        mTvGuoqi.setText("已过期");
                        ViewUtils.setInvisible(mGroup);
                        if ("不重复".equals(alarm.getRepeat())) {
                            switchButton.setChecked(false);
                        }
                    } else {
                        // The two number views are reused for every unit pair, so the titles set
                        // beside them name the units.
                        timeDay = String.format("%1$02d", 0);
                        timeHour = String.format("%1$02d", duration);
                        ViewUtils.setVisible(mGroup);
                        mTvMinute.setText(timeDay);
                        mTvSecond.setText(timeHour);
                        mTvGuoqi.setText("还有");
                        mTvMinuteTitle.setText("分");
                        mTvSecondTitle.setText("秒");
                    }
                } else {
                    timeDay = String.format("%1$02d", duration);
                    timeHour = String.format("%1$02d", (diffInMillis % (60 * 1000)) / 1000);
                    ViewUtils.setVisible(mGroup);
                    mTvMinute.setText(timeDay);
                    mTvSecond.setText(timeHour);
                    mTvGuoqi.setText("还有");
                    mTvMinuteTitle.setText("分");
                    mTvSecondTitle.setText("秒");
                }
            } else {
                timeDay = String.format("%1$02d", duration);
                timeHour = String.format("%1$02d", (diffInMillis % (60 * 60 * 1000)) / (60 * 1000));
                ViewUtils.setVisible(mGroup);
                mTvMinute.setText(timeDay);
                mTvSecond.setText(timeHour);
                mTvGuoqi.setText("还有");
                mTvMinuteTitle.setText("时");
                mTvSecondTitle.setText("分");
            }
        } else {
            timeDay = String.format("%1$02d", duration);
            timeHour = String.format("%1$02d", (diffInMillis % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
            ViewUtils.setVisible(mGroup);
            mTvMinute.setText(timeDay);
            mTvSecond.setText(timeHour);
            mTvGuoqi.setText("还有");
            mTvMinuteTitle.setText("天");
            mTvSecondTitle.setText("时");
        }
        return isExpired;
    }

    @OnClick({R.id.lly_remind_type, R.id.lly_repeat})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_remind_type:
                // Opens the editor for a result; a RESULT_OK with data replaces the bean in
                // onActivityResult.
                AddBianqianActivity.startForResultWithBean(this, alarm.getType(), alarm, REQUEST_ADD_RECORD);
                break;
            case R.id.lly_repeat:
                FileAddDialog dialog = new FileAddDialog(context);
                // 8 is View.GONE: the file option is hidden.
                dialog.setFileVisibility(8);
                // This activity is the dialog's ActionListener.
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
        // Restarts the countdown on every return to the screen; startCountdown cancels any earlier
        // chain first.
        startCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticks while the screen is hidden.
        cancelTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_RECORD && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The edited bean replaces the current one, then views and countdown are rebuilt
                // from it.
                alarm = (AlarmBean) data.getSerializableExtra("alarmBean");
                bindAlarmData();
                startCountdown();
                hasChanged = true;
            }
        } else if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first picked image is used, which matches the picker's single-selection
                // setup.
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                if (list != null && list.size() > 0) {
                    updateBackground(list.get(0));
                }
            }
        } else if (requestCode == REQEUST_OPEN_CAMERA && resultCode == Activity.RESULT_OK) {
            // imagePath was set by createImageFile before the camera started. The loading dialog
            // is dismissed in onBgChanged or onBgSaveResult.
            LoadingDialogUtils.showWithMessage(context, "图片保存中，请稍候...", true);
            ImageItem item = new ImageItem();
            item.imagePath = imagePath;
            updateBackground(item);
        }
    }

    public void updateBackground(ImageItem imageItem) {
        ((AlarmClockDetailPresenter) mPresenter).changeBackground(imageItem.imagePath, alarm);
    }

    @Override
    public void back(View v) {
        // The bean is returned only after an edit; on/off and background changes are announced
        // through EventBus instead.
        if (hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("alarmBean", alarm);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back() as well, so the result is set before
        // finishing; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart2() {
        RecordPermissionUtil.requestCameraPermission(this);
    }

    public void createImageFile() {
        // The returned path is kept so the camera result can be matched to the photo file.
        imagePath = PhotoUtil.takePhoto(this, REQEUST_OPEN_CAMERA, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onRefresh() {
        // Opens the gallery picker for one image, with camera and cropping turned off.
        new ImagePicker(this)
                .showCamera(false)
                .crop(false)
                .multiSelect(false)
                .maxCount(1)
                .build()
                .start();
    }

    @Override
    public void detachView() {

    }

    protected AlarmClockDetailPresenter createPresenter4() {
        return new AlarmClockDetailPresenter();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        createImageFile();
    }

    @Override
    public void onBgChanged(AlarmBean bean) {
        LoadingDialogUtils.dismiss();
        // Takes the saved path from the presenter's bean, tells listeners the background changed,
        // then redraws it.
        alarm.setBgFilePath(bean.getBgFilePath());
        RemindChangeBgEvent event = new RemindChangeBgEvent(alarm);
        EventBus.getDefault().post(event);
        loadBackground();
    }

    @Override
    public void onBgSaveResult(int id, String message, boolean failed) {
        LoadingDialogUtils.dismiss();
        // On failure the message is shown; on success the path already in alarm is redrawn and the
        // change is announced.
        if (failed) {
            ToastUtils.show(context, message);
        } else {
            RemindChangeBgEvent event = new RemindChangeBgEvent(alarm);
            EventBus.getDefault().post(event);
            loadBackground();
        }
    }

    private void loadBackground() {
        // The path must be set here, since startsWith is called on it directly.
        String path = alarm.getBgFilePath();
        LogUtils.debug("ScheduleDetail", "bgfile:" + path);
        if (alarm.getType() == 1) {
            if (!path.startsWith("http")) {
                path = "file:///" + path;
            }
            ImageLoader.loadWithPlaceholder(context, path, mIvBg, R.drawable.default_bg_schedule, R.drawable.default_bg_schedule);
        } else if (alarm.getType() == 5) {
            if (!path.startsWith("http")) {
                path = "file:///" + path;
            }
            ImageLoader.loadWithPlaceholder(context, path, mIvBg, R.drawable.default_bg_birthday, R.drawable.default_bg_birthday);
        } else if (alarm.getType() == 2) {
            if (!path.startsWith("http")) {
                path = "file:///" + path;
            }
            ImageLoader.loadWithPlaceholder(context, path, mIvBg, R.drawable.default_bg_anniversary, R.drawable.default_bg_anniversary);
        }
    }
}
