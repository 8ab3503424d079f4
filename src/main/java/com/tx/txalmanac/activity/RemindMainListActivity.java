/*
 * Shows a week-strip calendar above a list of reminders, with the list filtered to the day picked
 * on the calendar. The presenter delivers all reminders to showAlarms and holiday data to
 * showHolidays. loadCalendarWindow then sorts the reminders into per-day buckets for the picked
 * week and its two neighbours, caches them by week index in dayItemsCache, marks days that have
 * reminders on the calendar and hands the picked day's bucket to the adapter. Date clicks, week
 * swipes, the date picker and the iv_add button all move the selection and reuse those cached
 * buckets. Adds, edits and deletes arrive from presenter callbacks or as EventBus events; each
 * path updates alarms, clears the cache and rebuilds the window around the selected date.
 */
package com.tx.txalmanac.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.LunarCalendar;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlarmListAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.dialog.WhiteSettingDialog;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmDay;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.presenter.HolidayView2;
import com.tx.txalmanac.presenter.ReminderPresenter;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.SolarTermUtils;
import com.tx.txalmanac.utils.TimePickerHelper;
import com.tx.txalmanac.widget.pulldownrefresh.CustomListView;
import com.tx.txalmanac.widget.pulldownrefresh.RefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the calendar's date listener and the click handler for the header
 * entries; onResult forwards a View to onLongClick through ValueListener.
 */
public class RemindMainListActivity extends BaseMVPActivity implements View.OnClickListener, CalendarView.OnDateSelectedListener, ValueListener, HolidayView2 {

    @BindView(R.id.lv)
    CustomListView mLv;
    @BindView(R.id.iv_right_add)
    ImageView mIvRightAdd;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Every reminder from the last load, kept in step by handleRemindChange. buildDayItems scans
     * it for each day, so dayItemsCache must be cleared whenever it changes.
     */
    private List<AlarmBean> alarms = new ArrayList<>();
    /**
     * Maps a week index from mCalendarView.getWeekIndex to seven AlarmDay buckets, one per day
     * starting at that week's first day. A bucket's day is null when no reminder falls on it.
     */
    private Map<Integer, List<AlarmDay>> dayItemsCache = new HashMap<>();
    /**
     * Date the list is showing. Date clicks, the picker and the iv_add button change it, and it is
     * passed to the adapter through setCalendar.
     */
    Calendar today;
    /**
     * Reminder captured by the last long press. The delete dialog's callback deletes this field,
     * not the callback's own argument.
     */
    AlarmBean selectedAlarm;
    AlarmListAdapter adapter;
    /**
     * Last date chosen on the calendar, with a 1-based month; handleRemindChange rebuilds the
     * window around it.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;
    /**
     * Set to false by the first showAlarms and passed to loadReminders in initViews.
     */
    private boolean firstLoad = true;
    TimePickerView timePicker;
    /**
     * Holiday calendars keyed by year, not by month; showHolidays flattens every entry into
     * schemeCalendars.
     */
    private SparseArray<List<com.haibin.calendarview.Calendar>> monthCalendars = new SparseArray<>();
    private List<com.haibin.calendarview.Calendar> schemeCalendars = new ArrayList<>();
    /**
     * 实际日期
     */
    private int todayYear;
    /**
     * Compared in onDateSelected to decide whether mIvRight shows; onResume refreshes them so that
     * a date change while paused is picked up.
     */
    private int todayMonth;
    private int todayDay;

    @Override
    protected Presenter createPresenter() {
        // Every cast of mPresenter to ReminderPresenter in this class relies on this returning
        // that type.
        return onStart2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    protected ReminderPresenter onStart2() {
        return new ReminderPresenter();
    }

    @Override
    public void onAlarmDeleted(AlarmBean bean) {
        LoadingDialogUtils.dismiss();
        // Cancels the scheduled system alarm before the local list and views are updated.
        AlarmUtil.cancelAlarm(mContext, bean);
        handleRemindChange(bean, RemindHandleType.DELETE.getType());

        // Tagged with this class name so that updateRemindList here ignores it while other
        // subscribers apply the delete.
        RemindChangeEvent remindChangeEvent = new RemindChangeEvent();
        remindChangeEvent.setAlarmBean(bean);
        remindChangeEvent.setHandleType(RemindHandleType.DELETE.getType());
        remindChangeEvent.setFromByClassName(getClass().getName());
        EventBus.getDefault().post(remindChangeEvent);
        // Only type 1 reminders trigger the widget refresh.
        if (bean.getType() == 1) {
            AlarmUtil.notifyWidgetUpdate(mContext);
        }
    }

    @Override
    public void onDeleteError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(mContext);
    }

    @Override
    public void onAlarmSaved(boolean resetDrakModel, AlarmSlot alarmDetail) {
        LoadingDialogUtils.dismiss();

        // Copies the slot's index into daiban_show, which updateBadgeCount reads. The adapter then
        // refreshes just that item; the week window is not rebuilt.
        alarmDetail.getAlarm().setDaiban_show(alarmDetail.getIndex());
        if (adapter != null) {
            adapter.refreshItemState(alarmDetail.getCount(), alarmDetail.getAlarm());
        }

        updateBadgeCount();

        // Posted as ADD with this class as the sender, so this activity's own subscriber skips it.
        RemindChangeEvent remindChangeEvent = new RemindChangeEvent();
        remindChangeEvent.setFromByClassName(getClass().getName());
        remindChangeEvent.setHandleType(RemindHandleType.ADD.getType());
        remindChangeEvent.setAlarmBean(alarmDetail.getAlarm());
        EventBus.getDefault().post(remindChangeEvent);
    }

    @Override
    public void onSaveError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Takes one year's holiday data. It caches the year in LunarCalendar.CALENDAR_CACHE, preloads
     * a neighbouring year near a year boundary, then republishes the scheme dates of every year
     * loaded so far.
     */
    @Override
    public synchronized void showHolidays(List<com.haibin.calendarview.Calendar> totalList, List<com.haibin.calendarview.Calendar> mCurrentResult, int year, int month,
                                                    int day, boolean isPresentMonth, int presentYear) {
        LunarCalendar.CALENDAR_CACHE.put(year, mCurrentResult);
        if (isPresentMonth) {
            // In March of the present month the previous year is fetched if it is not yet cached,
            // and in October the next year. Both requests pass false as the present-month flag.
            if (month == 3) {
                List<com.haibin.calendarview.Calendar> calendars = LunarCalendar.CALENDAR_CACHE.get(year - 1);
                if (calendars == null || calendars.size() == 0) {
                    ((ReminderPresenter) mPresenter).loadHolidays(year - 1, month, day, false, presentYear);
                }
            }
            if (month == 10) {
                List<com.haibin.calendarview.Calendar> calendars = LunarCalendar.CALENDAR_CACHE.get(year + 1);
                if (calendars == null || calendars.size() == 0) {
                    ((ReminderPresenter) mPresenter).loadHolidays(year + 1, month, day, false, presentYear);
                }
            }
        }

        // Replaces any earlier list for the same year, so reloading a year does not duplicate its
        // markers.
        monthCalendars.put(year, totalList);

        // Rebuilt from scratch on each call: with two years loaded, the calendar receives both
        // years' lists concatenated.
        schemeCalendars.clear();

        for (int i = 0, count = monthCalendars.size(); i < count; i++) {
            List<com.haibin.calendarview.Calendar> value = monthCalendars.valueAt(i);
            schemeCalendars.addAll(value);
        }

        mCalendarView.setSchemeDate(schemeCalendars);
    }

    @Override
    public void detachView() {
    }

    @Override
    public void showAlarms(List<AlarmBean> alarmList) {
        firstLoad = false;
        LoadingDialogUtils.dismiss();
        alarms.clear();
        alarms.addAll(alarmList);

        // With no reminders the list is emptied and the method returns early. The badge offset,
        // the cache and the calendar markers are left as they were.
        if (alarms.size() == 0) {
            if (adapter != null) {
                adapter.setAlarms(alarms);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        updateBadgeCount();

        // Rebuilds from an empty cache around today, so buckets built from the previous list are
        // not reused.
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        dayItemsCache.clear();
        loadCalendarWindow(year, month, day, true);
    }

    /**
     * Counts the type 7 reminders still shown in the header. One with isOpen 1 is skipped, and one
     * with isOpen 0 is skipped when daiban_show is 0. For example, isOpen 0 with daiban_show 2
     * counts, while isOpen 1 never does.
     */
    private void updateBadgeCount() {
        int badgeCount = 0;
        for (AlarmBean alarm : alarms) {
            if (alarm.getType() == 7) {
                boolean remove = false;
                if (alarm.getType() == 7 && alarm.getIsOpen() == 1) {
                    remove = true;
                }

                if (alarm.getType() == 7 && alarm.getIsOpen() == 0 && alarm.getDaiban_show() == 0) {
                    remove = true;
                }

                if (!remove) badgeCount++;
            }
        }

        if (adapter != null) {
            // The count becomes the adapter's header offset, and the whole list redraws.
            adapter.setHeaderOffset(badgeCount);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(mContext, msg);
    }

    public void onLongClick(View v) {
        // The row view carries its AlarmBean under the R.id.tag_object tag.
        selectedAlarm = (AlarmBean) v.getTag(R.id.tag_object);
        DeleteDialog2.showAlarmDialog(this, selectedAlarm, new AlarmSelectListener() {
            @Override
            public void onAlarmSelected(AlarmBean alarm) {
                ((ReminderPresenter) mPresenter).deleteAlarm(selectedAlarm);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_remind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Must be set here because initViews reads it for the starting selection.
        today = Calendar.getInstance();
        TimePickerHelper tp = new TimePickerHelper();
        TimePickerConfig timePickerConfig = new TimePickerConfig();
        // Date-only picker that also offers a today option. Picking a date moves today, updates
        // the adapter's label and reloads the window with the list.
        timePickerConfig.setNeedHour(false);
        timePickerConfig.setNeedMinute(false);
        timePickerConfig.setShowToday(true);
        timePicker = tp.showTimePicker(mContext, today, timePickerConfig, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                today.setTime(date);
                if (adapter != null) {
                    adapter.setCalendar(today);
                    adapter.refreshTodayLabel(mLv);

                }
                showToday();
            }
        });
    }

    /**
     * Scrolls the strip to today and loads that week, with the list set to today's reminders.
     */
    final void showToday() {
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        mCalendarView.scrollToCalendar(year, month, day);
        loadCalendarWindow(year, month, day, true);
    }

    @Override
    public void initViews() {
        ViewUtils.hide(mViewHeaderLine);
        ViewUtils.show(mIvRightAdd);
        mIvRightAdd.setImageResource(R.mipmap.icon_round_add_d);
        mIvRight.setImageResource(R.mipmap.selector_icon_date);

        // mIvRightAdd gets 7dp of padding on its left and mIvRight 7dp on its right, with 15dp on
        // the other sides.
        int standardDp = DensityUtils.dp2px(mContext, 15.0F);
        int smallDp = DensityUtils.dp2px(mContext, 7.0F);
        mIvRightAdd.setPadding(smallDp, standardDp, standardDp, standardDp);
        mIvRight.setPadding(standardDp, standardDp, smallDp, standardDp);
        // mIvRight starts hidden while the selection is on the starting day; the date listeners
        // show it once the selection moves away.
        ViewUtils.hide(mIvRight);
        mCalendarView.setSelectMode(0);

        mLv.setFooterEnabled(false);
        // Pull-to-refresh reloads reminders with true, and the result comes back through
        // showAlarms.
        mLv.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                ((ReminderPresenter) mPresenter).loadReminders(true);
            }
        });

        // The header view comes from the list, so its five entry buttons are wired here rather
        // than through @OnClick.
        mLv.setHeaderCallback(new ObjectListener() {
            @Override
            public void onObjectChanged(int type, Object object) {
                View v = (View) object;
                bindClickListeners(v);
            }
        });

        mTvTitle.setText("提醒");
        adapter = new AlarmListAdapter(mContext, alarms, mLv);
        adapter.setLongClickListener(this);
        // Adapter actions: type 1 saves an AlarmSlot through the presenter, answered by
        // onAlarmSaved or onSaveError; type 2 opens the date picker; other types are ignored.
        adapter.setActionListener(new ObjectListener() {
            @Override
            public void onObjectChanged(int type, Object data) {
                if (type == 1) {
                    if ((data instanceof AlarmSlot)) {
                        AlarmSlot alarmDetail = (AlarmSlot) data;
                        ((ReminderPresenter) mPresenter).saveAlarm(alarmDetail);
                    }
                } else if (type == 2) {
                    if (timePicker != null) {
                        timePicker.show();
                    }
                }
            }
        });
        mLv.attachAdapter(adapter);

        // These locals are captured by the week listener as a fixed reference day, so later
        // changes to today do not affect them.
        int curYear = today.get(Calendar.YEAR);
        int curMonth = today.get(Calendar.MONTH) + 1;
        int curDay = today.get(Calendar.DAY_OF_MONTH);
        selectedYear = curYear;
        selectedMonth = curMonth;
        selectedDay = curDay;

        mCalendarView.setOnDateSelectedListener(this);//添加监听
        // Scratch calendar shared with the week listener, which overwrites its fields on every
        // callback.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        mCalendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(int year, int month, int day, com.haibin.calendarview.Calendar selected) {
                selectedYear = selected.getYear();
                selectedMonth = selected.getMonth();
                selectedDay = selected.getDay();

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                boolean isAdd = false;
                // When the week starts on the reference day, the window reloads with the list only
                // if the selection is that same day.
                if (curYear == year && curMonth == month && curDay == day) {
                    com.haibin.calendarview.Calendar original = new com.haibin.calendarview.Calendar();
                    original.setYear(year);
                    original.setMonth(month);
                    original.setDay(day);
                    if (SolarTermUtils.isSameDay(original, selected)) {
                        loadCalendarWindow(year, month, day, true);
                        isAdd = true;
                    }

                    if (selectedYear == curYear && selectedMonth == curMonth && selectedDay == curDay) {
                        ViewUtils.hide(mIvRight);
                    } else {
                        ViewUtils.show(mIvRight);
                    }
                } else {
                    // Otherwise walks the six following days. A day equal to the selection reloads
                    // the window centred on it with the list, and finding the reference day
                    // toggles mIvRight as above.
                    boolean isCurrent = false;
                    for (int i = 0; i < 6; i++) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        int year1 = calendar.get(Calendar.YEAR);
                        int month1 = calendar.get(Calendar.MONTH) + 1;
                        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

                        if (curYear == year1 && curMonth == month1 && curDay == day1) {
                            isCurrent = true;

                            if (selectedYear == curYear && selectedMonth == curMonth && selectedDay == curDay) {
                                ViewUtils.hide(mIvRight);
                            } else {
                                ViewUtils.show(mIvRight);
                            }

                        }

                        com.haibin.calendarview.Calendar original = new com.haibin.calendarview.Calendar();
                        original.setYear(year1);
                        original.setMonth(month1);
                        original.setDay(day1);
                        if (SolarTermUtils.isSameDay(original, selected)) {
                            loadCalendarWindow(year1, month1, day1, true);
                            isAdd = true;
                        }
                    }
                    // The reference day is not in this week, so mIvRight is shown.
                    if (!isCurrent) {
                        ViewUtils.show(mIvRight);
                    }
                }

                // If no day of the week matched the selection, only the markers are refreshed and
                // the list is left unchanged.
                if (!isAdd) loadCalendarWindow(year, month, day, false);

                // These are the same year-boundary preloads as in showHolidays,
                // requested from the first day of the month.
                if (month == 3) {
                    List<com.haibin.calendarview.Calendar> calendars = LunarCalendar.CALENDAR_CACHE.get(year - 1);
                    if (calendars == null || calendars.size() == 0) {
                        ((ReminderPresenter) mPresenter).loadHolidays(year - 1, month, 1, false, year);
                    }
                }
                if (month == 10) {
                    List<com.haibin.calendarview.Calendar> calendars = LunarCalendar.CALENDAR_CACHE.get(year + 1);
                    if (calendars == null || calendars.size() == 0) {
                        ((ReminderPresenter) mPresenter).loadHolidays(year + 1, month, 1, false, year);
                    }
                }
            }
        });
        // The loading dialog is dismissed by showAlarms or onLoadError. Holidays for the current
        // year are requested with the present-month flag, so showHolidays can preload a
        // neighbouring year.
        LoadingDialogUtils.show(mContext);
        ((ReminderPresenter) mPresenter).loadReminders(firstLoad);
        ((ReminderPresenter) mPresenter).loadHolidays(nowYear, nowMonth, nowDay, true, nowYear);
        //弹出白名单设置
        if (SpUtils.getInstance().getInt("remind_setting") == 0) {
            // Shown at most once per day while remind_setting is 0. The stored date is compared
            // with today's yyyy-MM-dd string and is rewritten after the dialog shows.
            final String dateStr = DateUtils.getCurrentDate("yyyy-MM-dd");
            if (!dateStr.equals(SpUtils.getInstance().getString("white_setting_time"))) {
                // Posted on the list view with a 500 ms delay.
                mLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WhiteSettingDialog dialog = new WhiteSettingDialog(mContext);
                        dialog.setPermissionHint("天象黄历");
                        dialog.show();
                        SpUtils.getInstance().putString("white_setting_time", dateStr);
                    }
                }, 500);
            }
        }
    }

    /**
     * Switches the list to a date without rebuilding: it looks up that date's week in
     * dayItemsCache and shows the bucket at the date's day offset from the week start.
     */
    public void selectDate(int year, int month, int day) {
        if (null != mCalendarView) {
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            int index = mCalendarView.getWeekIndex(calendar);
            com.haibin.calendarview.Calendar calendar1 = mCalendarView.getWeekStartCalendar(index);

            Calendar c = Calendar.getInstance();
            List<AlarmDay> dayItems = dayItemsCache.get(index);
            // A week missing from the cache empties the list; it is not built here.
            if (null != dayItems) {
                if (adapter != null) {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    // Both instants are set to midnight so that their difference is a whole number
                    // of days.
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long selectTime = c.getTimeInMillis();

                    c.set(Calendar.YEAR, calendar1.getYear());
                    c.set(Calendar.MONTH, calendar1.getMonth() - 1);
                    c.set(Calendar.DAY_OF_MONTH, calendar1.getDay());
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long oldtime = c.getTimeInMillis();
                    // Example: a date three days after the week start gives 3 × 86,400,000 ms /
                    // 86,400,000 = 3, which selects the fourth bucket.
                    long time = (selectTime - oldtime) / (1000 * 60 * 60 * 24);
                    int index1 = (int) time;
                    // An offset past the bucket count leaves the list unchanged.
                    if (index1 < dayItems.size()) {
                        List<AlarmBean> alarms1 = dayItems.get((int) time).getAlarms();
                        adapter.setAlarms(alarms1);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (adapter != null) {
                    adapter.setAlarms((List<AlarmBean>) null);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * All five views must exist in the header layout, and each one routes to onClick.
     */
    private void bindClickListeners(View v) {
        View llRemind = v.findViewById(R.id.ll_remind);
        View llBirth = v.findViewById(R.id.ll_birth);
        View llDaiban = v.findViewById(R.id.ll_daiban);
        View llWb = v.findViewById(R.id.ll_wb);
        View llRiben = v.findViewById(R.id.ll_riben);

        llRemind.setOnClickListener(this);
        llBirth.setOnClickListener(this);
        llDaiban.setOnClickListener(this);
        llWb.setOnClickListener(this);
        llRiben.setOnClickListener(this);
    }

    /**
     * Applies an add, edit or delete to the adapter and to alarms, then clears the cache and
     * rebuilds the window around the selected date, since any bucket may now be stale. Other type
     * values still trigger the rebuild.
     */
    private void handleRemindChange(AlarmBean alarm, int type) {
        if (adapter != null) {
            adapter.handleAction(alarm, type);
        }

        if (type == RemindHandleType.ADD.getType()) {
            addAlarmIfAbsent(alarm, alarms);
        } else if (type == RemindHandleType.EDIT.getType()) {
            updateAlarm(alarm, alarms);
            mCalendarView.update();
        } else if (type == RemindHandleType.DELETE.getType()) {
            removeAlarm(alarm, alarms);
            mCalendarView.update();
        }

        if (alarms.size() > 0) {
            dayItemsCache.clear();
            loadCalendarWindow(selectedYear, selectedMonth, selectedDay, true);
        } else {
            // With no reminders left, the overlap markers and the list are cleared directly.
            dayItemsCache.clear();
            mCalendarView.setOverlapSchemeDate(new ArrayList<com.haibin.calendarview.Calendar>());
            if (adapter != null) {
                adapter.setAlarms((List<AlarmBean>) null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the entry that has the same id with the incoming bean, which moves to the end of
     * the list and keeps the stored entry's server id, id and uid. When nothing matches, the list
     * is unchanged.
     */
    private void updateAlarm(AlarmBean alarm, List<AlarmBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == alarm.getId()) {
                AlarmBean beModifyAlarm = list.remove(i);

                alarm.setServerAlarmId(beModifyAlarm.getServerAlarmId());
                alarm.setId(beModifyAlarm.getId());
                alarm.setUid(beModifyAlarm.getUid());
                list.add(alarm);
                break;
            }
        }
    }

    /**
     * A bean whose id is already present is skipped, so a repeated ADD event does not add a second
     * copy.
     */
    private void addAlarmIfAbsent(AlarmBean alarm, List<AlarmBean> list) {
        boolean exists = false;
        for (AlarmBean existing : list) {
            if (alarm.getId() == existing.getId()) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            list.add(alarm);
        }
    }

    /**
     * Removes only the first entry with a matching id.
     */
    public void removeAlarm(AlarmBean alarm, List<AlarmBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == alarm.getId()) {
                list.remove(i);
                break;
            }
        }
    }

    @OnClick({R.id.iv_add, R.id.iv_right_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_remind:
                // Each header entry opens RemindListActivity with its own type code: 1, 5, 7, 6 or
                // 4.
                RemindListActivity.startByType(this, 1, 0);
                break;
            case R.id.ll_birth:
                RemindListActivity.startByType(this, 5, 0);
                break;
            case R.id.ll_daiban:
                RemindListActivity.startByType(this, 7, 0);
                break;
            case R.id.ll_wb:
                RemindListActivity.startByType(this, 6, 0);
                break;
            case R.id.ll_riben:
                RemindListActivity.startByType(this, 4, 0);
                break;
            case R.id.iv_add:
                ViewUtils.hide(mIvRight);
                // Resets today to the current moment and reloads the week with today's list.
                today = Calendar.getInstance();
                if (adapter != null) {
                    adapter.setCalendar(today);
                    adapter.refreshTodayLabel(mLv);
                }
                showToday();
                break;
            case R.id.iv_right_add:
                AddBianqianActivity.start(this, 1);
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void loadCalendarWindow(int year, int month, int day, boolean isPresentMonth) {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);

        if (null != mCalendarView) {
            int index = mCalendarView.getWeekIndex(calendar);
            com.haibin.calendarview.Calendar calendar1 = mCalendarView.getWeekStartCalendar(index);
            c.set(Calendar.YEAR, calendar1.getYear());
            c.set(Calendar.MONTH, calendar1.getMonth() - 1);
            c.set(Calendar.DAY_OF_MONTH, calendar1.getDay());

            // buildDayItems stores its result in the cache itself, so the lookup just below finds
            // it.
            if (!dayItemsCache.containsKey(index)) {
                // buildDayItems uses c as scratch, which is why c is set again before each later
                // use.
                buildDayItems(c, index, calendar1.getYear(), calendar1.getMonth(), calendar1.getDay());
            }
            List<AlarmDay> dayItems = new ArrayList<>();
            List<AlarmDay> dayItems1 = dayItemsCache.get(index);
            if (dayItems1 != null) {
                dayItems.addAll(dayItems1);

                if (isPresentMonth && adapter != null) {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month - 1);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long selectTime = c.getTimeInMillis();

                    c.set(Calendar.YEAR, calendar1.getYear());
                    c.set(Calendar.MONTH, calendar1.getMonth() - 1);
                    c.set(Calendar.DAY_OF_MONTH, calendar1.getDay());
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    long oldtime = c.getTimeInMillis();
                    // Day offset from the week start: a date two days after the start picks the
                    // third bucket.
                    long time = (selectTime - oldtime) / (1000 * 60 * 60 * 24);
                    if (time < dayItems1.size()) {
                        List<AlarmBean> alarms = dayItems1.get((int) time).getAlarms();
                        adapter.setAlarms(alarms);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            List<AlarmDay> lastWeekItems = null;
            // index-1 and index+1 are the keys of the neighbouring weeks, whose first days lie 7
            // days before and after this week's first day.
            index--;
            c.set(Calendar.YEAR, calendar1.getYear());
            c.set(Calendar.MONTH, calendar1.getMonth() - 1);
            c.set(Calendar.DAY_OF_MONTH, calendar1.getDay());
            //转换到上周的日期
            c.add(Calendar.DAY_OF_MONTH, -7);
            int year1 = c.get(Calendar.YEAR);
            int month1 = c.get(Calendar.MONTH) + 1;
            int day1 = c.get(Calendar.DAY_OF_MONTH);
            if (!dayItemsCache.containsKey(index)) {
                lastWeekItems = buildDayItems(c, index, year1, month1, day1);
            } else {
                lastWeekItems = dayItemsCache.get(index);
            }

            dayItems.addAll(lastWeekItems);

            List<AlarmDay> nextWeekItems = null;
            index += 2;
            c.set(Calendar.YEAR, calendar1.getYear());
            c.set(Calendar.MONTH, calendar1.getMonth() - 1);
            c.set(Calendar.DAY_OF_MONTH, calendar1.getDay());
            //转换到下周的日期
            c.add(Calendar.DAY_OF_MONTH, 7);
            int year2 = c.get(Calendar.YEAR);
            int month2 = c.get(Calendar.MONTH) + 1;
            int day2 = c.get(Calendar.DAY_OF_MONTH);
            if (!dayItemsCache.containsKey(index)) {
                nextWeekItems = buildDayItems(c, index, year2, month2, day2);
            } else {
                nextWeekItems = dayItemsCache.get(index);
            }
            dayItems.addAll(nextWeekItems);

            // Only days with at least one reminder carry a non-null day, so only those get
            // markers.
            List<com.haibin.calendarview.Calendar> overlapSchemeDays1 = new ArrayList<>();
            for (AlarmDay dayItem : dayItems) {
                if (dayItem.getDay() != null) {
                    overlapSchemeDays1.add(dayItem.getDay());
                }
            }
            mCalendarView.setOverlapSchemeDate(overlapSchemeDays1);
            // keep the cache small: drop the lowest and highest week index
            if (dayItemsCache.size() > 5) {
                // With keys 3 to 8 cached (six entries), 3 and 8 are removed and four remain; a
                // removed week is rebuilt on its next visit.
                int first = -1;
                int end = -1;
                for (Map.Entry<Integer, List<AlarmDay>> entry : dayItemsCache.entrySet()) {
                    int dayItemsIndex = entry.getKey();
                    if (first == -1) {
                        first = dayItemsIndex;
                    } else {
                        first = first > dayItemsIndex ? dayItemsIndex : first;
                    }
                    end = end == -1 || end < dayItemsIndex ? dayItemsIndex : end;
                }
                dayItemsCache.remove(first);
                dayItemsCache.remove(end);
            }
        }
    }

    /**
     * Fills seven AlarmDay buckets, starting at the given date, by testing every reminder against
     * each day. It stores them in dayItemsCache under index and returns them, leaving the passed c
     * set to the last reminder time it examined.
     */
    private List<AlarmDay> buildDayItems(Calendar c, int index, int year, int month, int day) {
        List<AlarmDay> dayItems = new ArrayList<>();
        Calendar c1 = Calendar.getInstance();
        c1.set(Calendar.YEAR, year);
        c1.set(Calendar.MONTH, month - 1);
        c1.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 0; i < 7; i++) {
            if (i > 0) {
                c1.add(Calendar.DAY_OF_MONTH, 1);
            }
            int year1 = c1.get(Calendar.YEAR);
            int month1 = c1.get(Calendar.MONTH) + 1;
            int day1 = c1.get(Calendar.DAY_OF_MONTH);
            AlarmDay item = new AlarmDay();
            List<AlarmBean> alarms = new ArrayList<>();
            for (AlarmBean remind : this.alarms) {
                String repeatStr = remind.getRepeat();
                // A non-repeating reminder matches only the day of its creation time.
                if ("不重复".equals(repeatStr)) {
                    long createTime = remind.getCreateTime();
                    // c takes the creation time and then only its date fields move to the
                    // candidate day, so the time of day is kept and value >= 0 means the candidate
                    // day is not before the creation day. For example, created at 09:00 on the
                    // 10th, the candidate 9th at 09:00 gives a negative value and no match.
                    c.setTimeInMillis(createTime);
                    int oldYear = c.get(Calendar.YEAR);
                    int oldMonth = c.get(Calendar.MONTH) + 1;
                    int oldDay = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.YEAR, year1);
                    c.set(Calendar.MONTH, month1 - 1);
                    c.set(Calendar.DAY_OF_MONTH, day1);
                    long value = c.getTimeInMillis() - createTime;
                    if (value >= 0 && oldYear == year1 && oldMonth == month1 && oldDay == day1) {
                        // The first matching reminder creates the day's marker; later matches only
                        // join the bucket's list.
                        if (item.getDay() == null) {
                            com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
                            scheme.setYear(oldYear);
                            scheme.setMonth(oldMonth);
                            scheme.setDay(oldDay);
                            scheme.addScheme(2, 0x00FFFFFF, "");
                            item.setDay(scheme);
                        }
                        alarms.add(remind);
                    }
                } else if ("按年重复".equals(repeatStr)) {
                    long createTime = remind.getCreateTime();
                    c.setTimeInMillis(createTime);
                    int oldMonth = c.get(Calendar.MONTH) + 1;
                    int oldDay = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.YEAR, year1);
                    c.set(Calendar.MONTH, month1 - 1);
                    c.set(Calendar.DAY_OF_MONTH, day1);
                    long value = c.getTimeInMillis() - createTime;
                    if (value >= 0 && month1 == oldMonth && oldDay == day1) {
                        if (item.getDay() == null) {
                            com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
                            scheme.setYear(year1);
                            scheme.setMonth(month1);
                            scheme.setDay(oldDay);
                            scheme.addScheme(2, 0x00FFFFFF, "");
                            item.setDay(scheme);
                        }
                        alarms.add(remind);
                    }
                } else if ("按月重复".equals(repeatStr)) {
                    long createTime = remind.getCreateTime();
                    c.setTimeInMillis(createTime);
                    int oldDay = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.YEAR, year1);
                    c.set(Calendar.MONTH, month1 - 1);
                    c.set(Calendar.DAY_OF_MONTH, day1);
                    long value = c.getTimeInMillis() - createTime;
                    if (value >= 0 && oldDay == day1) {
                        if (item.getDay() == null) {
                            com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
                            scheme.setYear(year1);
                            scheme.setMonth(month1);
                            scheme.setDay(day1);
                            scheme.addScheme(2, 0x00FFFFFF, "");
                            item.setDay(scheme);
                        }
                        alarms.add(remind);
                    }
                } else {
                    long createTime = remind.getCreateTime();
                    c.setTimeInMillis(createTime);
                    int oldYear = c.get(Calendar.YEAR);
                    int oldMonth = c.get(Calendar.MONTH) + 1;
                    int oldDay = c.get(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.YEAR, year1);
                    c.set(Calendar.MONTH, month1 - 1);
                    c.set(Calendar.DAY_OF_MONTH, day1);
                    long value = c.getTimeInMillis() - createTime;
                    if (value >= 0) {
                        String timestr = DateUtils.getWeekName(c.get(Calendar.DAY_OF_WEEK));
                        if ((!TextUtils.isEmpty(repeatStr) && repeatStr.contains(timestr))
                                || (TextUtils.isEmpty(repeatStr) && remind.getType() == 6 &&
                                oldYear == year1 && oldMonth == month1 && oldDay == day1)) {
                            if (item.getDay() == null) {
                                com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
                                scheme.setYear(year1);
                                scheme.setMonth(month1);
                                scheme.setDay(day1);
                                scheme.addScheme(2, 0x00FFFFFF, "");
                                item.setDay(scheme);
                            }
                            alarms.add(remind);
                        }
                    }
                }
            }

            item.setAlarms(alarms);
            dayItems.add(item);
        }
        dayItemsCache.put(index, dayItems);
        return dayItems;
    }

    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick, int scheme, int schemeFlag) {
        if (isClick) {
            int year = calendar.getYear();
            int month = calendar.getMonth();
            int day = calendar.getDay();
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            today.set(Calendar.YEAR, year);
            today.set(Calendar.MONTH, month - 1);
            today.set(Calendar.DAY_OF_MONTH, day);
            if (adapter != null) {
                adapter.setCalendar(today);
                adapter.refreshTodayLabel(mLv);
            }

            // mIvRight shows whenever the clicked date is not the real date recorded in onResume.
            if (todayYear == year && todayMonth == month && todayDay == day) {
                ViewUtils.hide(mIvRight);
            } else {
                ViewUtils.show(mIvRight);
            }

            selectDate(year, month, day);
        }
    }

    /**
     * Events posted by this class are skipped, because onAlarmDeleted already applied the change
     * before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemindList(RemindChangeEvent event) {
        String fromByClassName = event.getFromByClassName();
        if (!getClass().getName().equals(fromByClassName)) {
            // Changes posted by other senders go through the same local update as changes made
            // here, and then the badge is recounted.
            handleRemindChange(event.getAlarmBean(), event.getHandleType());
            updateBadgeCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        AlarmBean bean = event.getAlarmBean();
        if (bean != null) {
            for (AlarmBean alarm : alarms) {
                if (alarm.getId() == bean.getId()) {
                    alarm.setBgFilePath(bean.getBgFilePath());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Page timing is reported to StatService and ended in onPause under the same name.
        StatService.onPageStart(this, "提醒页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "提醒页面");
    }

    @Override
    public void onResult(Object data) {
        // data must be a row View that carries its AlarmBean under R.id.tag_object.
        onLongClick((View) data);
    }

}
