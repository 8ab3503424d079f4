/*
 * Runs the calendar home screen: a month calendar view sits in the list header, and the list below
 * shows the selected day's reminders together with fortune and ad rows. The AlarmPresenter loads
 * per-year scheme data, the alarm list, the user and the ad items, and answers through the
 * AlmanacView callbacks here (showMonth, showAlarms, showUser, showCsItems and others). The
 * CalendarPresenter delegate handles the date header, fortune loading and clicks that this class
 * does not handle itself. Alarms in mAlarms are expanded into per-day lists for each month and
 * cached under yyyyMM keys in monthCache. refreshMonth marks the shown month and its two
 * neighbours on the calendar. Login, logout and user-switch events mostly set flags, and those
 * flags are acted on in onResume or when the fragment is shown again.
 */
package com.tx.txalmanac.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.LunarCalendar;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.adapter.CalendarListAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.delegate.CalendarPresenter;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmDay;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.header.CalendarItemListener;
import com.tx.txalmanac.header.TwoIntListener;
import com.tx.txalmanac.presenter.AlarmPresenter;
import com.tx.txalmanac.presenter.AlmanacView;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the adapter's item and scroll listener, and as the click
 * handler for the today and add buttons.
 */
public class Calendar2Fragment extends BaseHomeFragment implements
        View.OnClickListener, CalendarItemListener, TwoIntListener, AlmanacView {

    @BindView(R.id.lv)
    public ListView mLv;
    @BindView(R.id.tv_almanac_time)
    public TextView mTvAlmanacTime;
    @BindView(R.id.iv_today)
    public ImageView mIvToday;

    @BindView(R.id.iv_add)
    public ImageView mIvAdd;
    @BindView(R.id.layout_today)
    View mLayoutToday;
    public CalendarView mCalendarView;
    private CalendarListAdapter adapter;
    private User user;

    /**
     * Set by loginSuccess and cleared by logoutSuccess. It is consumed once in onResume or
     * onHiddenChanged, which then call syncUserAlarms.
     */
    private boolean needsLoginSync;//登录成功后是否需要同步用户数据


    /**
     * Set after login, or after a logout event of type 2. It is consumed once, when the fragment
     * is visible, to reload alarms behind a loading indicator.
     */
    private boolean needsRefresh = false;
    /**
     * Flattened union of every year's scheme list, rebuilt from calendarsByMonth on each showMonth
     * and handed to the calendar view.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    /**
     * Keyed by year, not by month, because showMonth stores each response under its year.
     */
    private SparseArray<List<Calendar>> calendarsByMonth = new SparseArray<>();
    /**
     * Zero-padded year followed by month, so (2024, 3) gives "202403" and (2024, 11) gives
     * "202411". Every monthCache key is built with it.
     */
    private final String monthKeyFormat = "%1$02d%2$02d";
    //按年月(yyyyMM)缓存每天的提醒
    private Map<String, List<AlarmDay>> monthCache = new HashMap<>();
    /**
     * Full alarm list from the presenter. buildMonthAlarms expands it into day lists, and
     * handleAlarm edits it in place. The cached day lists hold references to these same beans.
     */
    private List<AlarmBean> mAlarms = new ArrayList<>();
    /**
     * Pixel values, computed in initViews from 15dp and 7dp, that set the spacing of the today and
     * add buttons.
     */
    private int paddingLarge;
    private int paddingSmall;

    /**
     * Set by the switchUser event. The fortune reload it triggers waits until the fragment is
     * resumed or shown while visible.
     */
    private boolean userSwitched = false;

    @Override
    protected Presenter createPresenter() {
        return createAlmanacPresenter();
    }

    /**
     * The return type is AlarmPresenter, which matches the casts of mPresenter used throughout
     * this class.
     */
    protected AlarmPresenter createAlmanacPresenter() {
        return new AlarmPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar2;
    }

    CalendarPresenter delegate;

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        // The delegate gets this fragment and the saved state. Later uses check it for null before
        // calling it.
        delegate = new CalendarPresenter(this);
        delegate.init(savedInstanceState);
    }

    /**
     * Year and month the calendar view is showing. The month-change listener updates them, and
     * handleAlarm rebuilds marks for this month.
     */
    int currentYear = 0;
    int currentMonth = 0;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Starts in today's-month state: the today button is gone and the add button has equal
        // large padding on both sides.
        mIvToday.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);
        ViewUtils.setVisible(mLayoutToday, mIvAdd);
        ViewUtils.setGone(mIvToday);
        mLayoutToday.setPadding(0, 0, 0, 0);
        paddingLarge = DensityUtils.dp2px(context, 15.0F);
        paddingSmall = DensityUtils.dp2px(context, 7.0F);
        mIvAdd.setPadding(paddingLarge, 0, paddingLarge, 0);
        mViewStatusBarPlace.setBackgroundColor(getResources().getColor(
                R.color.colorPrimary));
        mLayoutHeader.setBackgroundColor(getResources().getColor(
                R.color.colorPrimary));
        // Today's date is read once here. The final copies are captured by the month listener, so
        // "today" stays the date on which the views were built.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        final int mCurrentYear = calendar.get(java.util.Calendar.YEAR);
        final int mCurrentMonth = calendar.get(java.util.Calendar.MONTH) + 1;
        final int mCurrentDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        currentYear = mCurrentYear;
        currentMonth = mCurrentMonth;
        // The calendar view is inflated inside the list header so that it scrolls together with
        // the day's reminder list.
        View header = getLayoutInflater().inflate(R.layout.layout_today_bianqian, null);
        mCalendarView = (CalendarView) header.findViewById(R.id.calendarView);
        mCalendarView.setMonthViewShowMode(0);
        mLv.addHeaderView(header);
        View footer = getLayoutInflater().inflate(R.layout.layout_mylistview_footer, null);
        mLv.addFooterView(footer);
        adapter = new CalendarListAdapter(this, mLv);
        // Only a restored login session with a non-zero server alarm id sends the change to the
        // server. Purely local alarms are not forwarded from here.
        adapter.setAlarmListener(new AlarmListener() {
            @Override
            public void onAlarmChanged(AlarmBean bean, int handleType) {
                //已登录 且本地存有serverAlarmId 走服务端
                if (UserSession.getInstance().restoreUser() && bean.getServerAlarmId() != 0) {
                    ((AlarmPresenter) mPresenter).cancelAlarm(bean, handleType);
                }
            }
        });
        adapter.setType(0);
        // The fragment itself receives the adapter's scroll requests (onIntsChanged) and item
        // clicks.
        adapter.setTwoIntListener((TwoIntListener) this);
        adapter.setCalendarItemListener((CalendarItemListener) this);
        mLv.setAdapter(adapter);
        delegate.setupView(rootView);
        ((AlarmPresenter) mPresenter).loadSchemeData(mCurrentYear, mCurrentMonth, mCurrentDay, true, mCurrentYear);
        ((AlarmPresenter) mPresenter).checkLogin();
        ((AlarmPresenter) mPresenter).loadAlarms(false);
        ((AlarmPresenter) mPresenter).fetchCsItems("199,201", "1,1");
        // On each swipe, updates the title and marks, and makes sure scheme data exists for the
        // shown year and, near a year edge, for the adjacent year.
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                currentYear = year;
                currentMonth = month;
                // Returning to today's month resets the header and the selected date to today and
                // shows today's reminders in the list (show=true). Other months only get their
                // calendar marks, and the list is left unchanged.
                if (year == mCurrentYear && month == mCurrentMonth) {
                    Calendar2Fragment.this.hideTodayButton();
                    if (delegate != null) {
                        delegate.updateDateHeader(mCurrentYear, mCurrentMonth, mCurrentDay, AlmanacUtils.getGanzhi(mCurrentYear, mCurrentMonth, mCurrentDay));
                        delegate.setDate(mCurrentYear, mCurrentMonth, mCurrentDay);
                    }
                    refreshMonth(year, month, true);
                } else {
                    Calendar2Fragment.this.showTodayButton();
                    refreshMonth(year, month, false);
                }
                // The month is formatted without padding, so (2024, 3) gives "2024年3月".
                mTvAlmanacTime.setText(String.format("%1$d年%2$s月", year, month));
                // Scheme data is cached per year in LunarCalendar.CALENDAR_CACHE, and a null or
                // empty entry triggers a load. Months 1–3 also check the previous year and months
                // 10–12 the next one, so that swiping across a year boundary finds data.
                List<Calendar> calendarsNext = LunarCalendar.CALENDAR_CACHE.get(year);
                if (calendarsNext == null || calendarsNext.size() == 0) {
                    ((AlarmPresenter) mPresenter).loadSchemeData(year, month, 1, false, year);
                }
                if (month <= 3) {
                    List<Calendar> calendarsPrevious = LunarCalendar.CALENDAR_CACHE.get(year - 1);
                    if (calendarsPrevious == null || calendarsPrevious.size() == 0) {
                        ((AlarmPresenter) mPresenter).loadSchemeData(year - 1, month, 1, false, year);
                    }
                }
                if (month >= 10) {
                    List<Calendar> calendarsNext1 = LunarCalendar.CALENDAR_CACHE.get(year + 1);
                    if (calendarsNext1 == null || calendarsNext1.size() == 0) {
                        ((AlarmPresenter) mPresenter).loadSchemeData(year + 1, month, 1, false, year);
                    }
                }
            }
        });
    }

    /**
     * With both buttons visible, the add button gets small left and large right padding, and the
     * today button gets large left and small right padding.
     */
    public void showTodayButton() {
        ViewUtils.setVisible(mIvToday);
        mLayoutToday.setPadding(0, 0, 0, 0);
        mIvAdd.setPadding(paddingSmall,0,paddingLarge,0);
        mIvToday.setPadding(paddingLarge,0,paddingSmall,0);
    }

    public void hideTodayButton() {
        ViewUtils.setGone(mIvToday);
        mLayoutToday.setPadding(0, 0, 0, 0);
        mIvAdd.setPadding(paddingLarge, 0, paddingLarge, 0);
    }

    /**
     * Redraws the header and calendar for selectedDate through the delegate. This does nothing if
     * the delegate is null.
     */
    @Override
    public void refreshDate() {
        if (delegate != null) {
            delegate.showCalendarDate(selectedDate, true);
        }
    }

    /**
     * Gives the fortune result to the adapter and redraws the list.
     */
    public void updateYunshi(YunshiBean yunshiBean) {
        if (adapter != null) {
            adapter.setYunshi(yunshiBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_today) {
            // Sets the selection back to the current moment before refreshing, which moves the
            // calendar to today.
            selectedDate = java.util.Calendar.getInstance();
            refreshDate();
        } else if (v.getId() == R.id.iv_add) {
            AddBianqianActivity.start(context, 1);
        } else {
            if (delegate != null) {
                delegate.onViewClick(v);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 41 and 45 are handled the same way. An OK result with data takes the
        // "user" extra, shows it in the adapter and reloads the fortune, while OK with null data
        // does nothing. Every other result, including non-OK results for 41 and 45, goes to the
        // delegate.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK) {
            //重新计算产生运势的问题
            if (data != null) {
                user = (User) data.getSerializableExtra("user");
                if (adapter != null) {
                    adapter.setUser(user);
                    adapter.notifyDataSetChanged();
                }
                loadUserData();
            }
        } else if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            //重新计算产生运势的问题
            if (data != null) {
                user = (User) data.getSerializableExtra("user");
                if (adapter != null) {
                    adapter.setUser(user);
                    adapter.notifyDataSetChanged();
                }
                loadUserData();
            }
        } else {
            if (delegate != null) {
                delegate.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Shows the loading indicator first, then asks the delegate to load the fortune for the
     * current user field.
     */
    private void loadUserData() {
        if (delegate != null) {
            LoadingUtils.show(context);
            delegate.loadYunshi(user);
        }
    }

    /**
     * Scrolls so that list position index1 lands at the top. index2 is not used.
     */
    @Override
    public void onIntsChanged(int index1, int index2) {
        mLv.smoothScrollToPositionFromTop(index1, 0);
    }

    /**
     * A null user is replaced with a fixed default profile (name, gender 2 and a preset birth
     * time), so the adapter and the fortune load always get a non-null user.
     */
    @Override
    public void showUser(User user) {
        this.user = user;
        if (this.user == null) {
            this.user = new User();
            this.user.setUsername("测试");
            this.user.setGender(2);
            this.user.setTime(DateUtils.parseMillis("1996年05月18日 15:00",
                    "yyyy年MM月dd日 HH:mm"));
        }
        if (adapter != null) {
            adapter.setUser(this.user);
            adapter.notifyDataSetChanged();
        }

        if (delegate != null) {
            LoadingUtils.show(context);
            delegate.loadYunshi(this.user);
        }
    }

    /**
     * A logged-in user is sent to the server through updateServerUser. With no user, the
     * presenter's loadSchemes(1, 1) path runs instead.
     */
    @Override
    public void showLoginUser(User user) {
        if (user != null) {
            ((AlarmPresenter) mPresenter).updateServerUser(user);
        } else {
            ((AlarmPresenter) mPresenter).loadSchemes(1, 1);
        }
    }

    /**
     * Dismisses the pending loading indicator, then shows the user. showUser opens a new indicator
     * for the fortune load.
     */
    @Override
    public void showUserSaved(User savedUser) {
        LoadingUtils.dismiss();
        showUser(savedUser);
    }

    /**
     * Every failure falls back to loadSchemes(1, 1). The code and message are not used.
     */
    @Override
    public void showFailure(int what, String s) {
        ((AlarmPresenter) mPresenter).loadSchemes(1, 1);
    }

    @Override
    public void onSuccess() {
        LoadingUtils.show(context);
    }

    /**
     * Stores this year's month data in the shared per-year cache, preloads adjacent years on the
     * first load, then re-flattens the scheme lists of all loaded years. Because entries are keyed
     * by year, loading the same year again replaces its list instead of adding duplicates.
     */
    @Override
    public synchronized void showMonth(List<Calendar> schemaList, List<Calendar> calendarMonth, int year,
                                       int month, int day, boolean init, int pid) {
        LunarCalendar.CALENDAR_CACHE.put(year, calendarMonth);
        if (init) {
            //首次加载时预先加载相邻年份的数据

            if (month <= 3) {

                List<Calendar> calendarsPrevious = LunarCalendar.CALENDAR_CACHE.get(year - 1);
                if (calendarsPrevious == null || (calendarsPrevious == null || calendarsPrevious.size() == 0))
                    ((AlarmPresenter) mPresenter).loadSchemeData(year - 1, month, day, false, pid);
            }

            if (month >= 10) {
                List<Calendar> calendarsNext = LunarCalendar.CALENDAR_CACHE.get(year + 1);
                if (calendarsNext == null || calendarsNext.size() == 0)
                    ((AlarmPresenter) mPresenter).loadSchemeData(year + 1, month, day, false, pid);
            }

        }
        calendarsByMonth.put(year, schemaList);
        calendarList.clear();
        // SparseArray.valueAt walks keys in ascending order, so calendarList comes out ordered by
        // year.
        int size = calendarsByMonth.size();
        for (int i = 0; i < size; i++) {
            List<Calendar> calendarsi = calendarsByMonth.valueAt(i);
            calendarList.addAll(calendarsi);
        }
        mCalendarView.setSchemeDate(calendarList);
    }

    @Override
    public void showAlarms(List<AlarmBean> alarms, boolean isReloadAlarm) {
        // Only a reload (isReloadAlarm) dismisses the loading indicator that onResume or
        // onHiddenChanged showed for it.
        if (isReloadAlarm) {
            LoadingUtils.dismiss();
        }
        mAlarms.clear();
        mAlarms.addAll(alarms);
        // An empty result goes straight to the adapter. Otherwise the month cache is cleared and
        // rebuilt for the month of selectedDate, and that day's reminders are shown.
        if (mAlarms.size() == 0) {
            if (adapter != null) {
                adapter.setAlarms(mAlarms);
                adapter.notifyDataSetChanged();
            }
        } else {
            int year = selectedDate.get(java.util.Calendar.YEAR);
            int month = selectedDate.get(java.util.Calendar.MONTH) + 1;
            monthCache.clear();
            refreshMonth(year, month, true);
        }
    }

    /**
     * 计算当前月及前后两个月的提醒，并标记到日历上
     */
    @SuppressLint("DefaultLocale")
    private void refreshMonth(int year, int month, boolean show) {//有变化加载,无变化从缓存取
        // This instance is passed to buildMonthAlarms, which uses it as scratch and keeps
        // overwriting its time, so its value afterwards means nothing.
        java.util.Calendar date = java.util.Calendar.getInstance();
        int currentYear = date.get(java.util.Calendar.YEAR);
        int currentMonth = date.get(java.util.Calendar.MONTH) + 1;
        String monthKey = String.format(monthKeyFormat, year, month);
        List<AlarmDay> alarmDays;
        // buildMonthAlarms always puts its result into monthCache, so the lookup that follows
        // finds the month either way.
        if (!monthCache.containsKey(monthKey)) {
            alarmDays = buildMonthAlarms(date, monthKey, year, month);
        }
        List<AlarmDay> mAlarmRefresh = new ArrayList<>();
        alarmDays = monthCache.get(monthKey);
        if (alarmDays != null) {
            mAlarmRefresh.addAll(alarmDays);
            // Only the day-of-month of selectedDate is used, as index day-1 in this month's list.
            // The size check leaves the list unchanged when that day does not exist here, for
            // example the 31st in a 30-day month.
            if (show && adapter != null) {
                //获取当前选中的
                int day = selectedDate.get(java.util.Calendar.DAY_OF_MONTH);
                if ((day - 1) < alarmDays.size()) {
                    adapter.setAlarms(alarmDays.get(day - 1).getAlarms());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        /*上一个月*/
        if (month == 1) {
            String previousMonthKey = String.format(monthKeyFormat, year - 1,
                    12);
            if (!monthCache.containsKey(previousMonthKey)) {
                alarmDays = buildMonthAlarms(date, previousMonthKey, year - 1,
                        12);
            } else {
                alarmDays = monthCache.get(previousMonthKey);
            }
            mAlarmRefresh.addAll(alarmDays);
        } else {
            String previousMonthKey = String.format(monthKeyFormat, year,
                    month - 1);
            if (!monthCache.containsKey(previousMonthKey)) {
                alarmDays = buildMonthAlarms(date, previousMonthKey, year,
                        month - 1);
            } else {
                alarmDays = monthCache.get(previousMonthKey);
            }
            mAlarmRefresh.addAll(alarmDays);
        }
        /*下一个月*/
        if (month == 12) {
            String nextMonthKey = String.format(monthKeyFormat, year + 1, 1);
            if (!monthCache.containsKey(nextMonthKey)) {
                alarmDays = buildMonthAlarms(date, nextMonthKey, year + 1, 1);
            } else {
                alarmDays = monthCache.get(nextMonthKey);
            }
            mAlarmRefresh.addAll(alarmDays);
        } else {
            String nextMonthKey = String.format(monthKeyFormat, year,
                    month + 1);
            if (!monthCache.containsKey(nextMonthKey)) {
                alarmDays = buildMonthAlarms(date, nextMonthKey, year,
                        month + 1);
            } else {
                alarmDays = monthCache.get(nextMonthKey);
            }
            mAlarmRefresh.addAll(alarmDays);
        }
        // Days with no matching alarm have a null day and are skipped, so only days that have
        // reminders get overlap marks, across all three months.
        List<Calendar> calendars = new ArrayList<>();
        for (AlarmDay e : mAlarmRefresh) {
            if (e.getDay() != null) {
                calendars.add(e.getDay());
            }
        }
        mCalendarView.setOverlapSchemeDate(calendars);
        // When five or more months are cached, the months two before and two after the shown one
        // are dropped. For June 2024 that removes "202404" and "202408". February removes the
        // previous December, and November removes the next January.
        if (monthCache.size() >= 5) {
            LogUtils.log("dh","大于五条");
            String clearKey = "";
            if (month == 2) {
                clearKey = String.format(monthKeyFormat, year - 1,
                        12);
            } else {
                clearKey = String.format(monthKeyFormat, year,
                        month - 2);
            }
            monthCache.remove(clearKey);
            if (month == 11) {
                clearKey = String.format(monthKeyFormat, year + 1,
                        1);
            } else {
                clearKey = String.format(monthKeyFormat, year,
                        month + 2);
            }
            monthCache.remove(clearKey);
        }
    }

    /**
     * Builds one AlarmDay for each day of the month, so index day-1 addresses that day, and stores
     * the list under monthKey. A day gets a marked Calendar only when at least one alarm matches
     * it. Alarms of type 4 and 6 are never placed on days.
     */
    private List<AlarmDay> buildMonthAlarms(java.util.Calendar date, String monthKey, int year, int month) {
        List<AlarmDay> alarmDays = new ArrayList<>();
        int days = DateUtils.getDaysInMonth(year, month);
        for (int i = 0; i < days; i++) {
            int day = i + 1;
            AlarmDay alarmDay = new AlarmDay();
            List<AlarmBean> alarms = new ArrayList<>();
            for (AlarmBean alarm : mAlarms) {
                if (alarm.getType() == 4 || alarm.getType() == 6) {
                    continue;
                }
                String dateType = alarm.getRepeat();
                // Each rule first loads the creation time, then replaces year, month and day while
                // keeping the creation time of day. The ">= millis" test therefore passes for the
                // creation day itself and any later day, and fails for earlier days. For example,
                // an alarm created on the 15th at 09:00 matches only that exact date.
                if ("不重复".equals(dateType)) {
                    long millis = alarm.getCreateTime();
                    date.setTimeInMillis(millis);
                    int yyyy = date.get(java.util.Calendar.YEAR);
                    int mm = date.get(java.util.Calendar.MONTH) + 1;
                    int dd = date.get(java.util.Calendar.DAY_OF_MONTH);
                    date.set(java.util.Calendar.YEAR, year);
                    date.set(java.util.Calendar.MONTH, month - 1);
                    date.set(java.util.Calendar.DAY_OF_MONTH, day);
                    if (date.getTimeInMillis() >= millis) {
                        if (yyyy == year && mm == month && dd == day) {
                            if (alarmDay.getDay() == null) {
                                Calendar calendar = new Calendar();
                                calendar.setYear(yyyy);
                                calendar.setMonth(mm);
                                calendar.setDay(dd);
                                calendar.addScheme(2, 0xFFFFFF, "");
                                alarmDay.setDay(calendar);
                            }
                            alarms.add(alarm);
                        }
                    }
                } else if ("按年重复".equals(dateType)) {
                    long millis = alarm.getCreateTime();
                    date.setTimeInMillis(millis);
                    int mm = date.get(java.util.Calendar.MONTH) + 1;
                    int dd = date.get(java.util.Calendar.DAY_OF_MONTH);
                    date.set(java.util.Calendar.YEAR, year);
                    date.set(java.util.Calendar.MONTH, month - 1);
                    date.set(java.util.Calendar.DAY_OF_MONTH, day);
                    if (date.getTimeInMillis() >= millis) {
                        if (month == mm && dd == day) {
                            if (alarmDay.getDay() == null) {
                                Calendar calendar = new Calendar();
                                calendar.setYear(year);
                                calendar.setMonth(month);
                                calendar.setDay(dd);
                                calendar.addScheme(2, 0xFFFFFF, "");
                                alarmDay.setDay(calendar);
                            }
                            alarms.add(alarm);
                        }
                    }
                } else if ("按月重复".equals(dateType)) {
                    long millis = alarm.getCreateTime();
                    date.setTimeInMillis(millis);
                    int dd = date.get(java.util.Calendar.DAY_OF_MONTH);
                    date.set(java.util.Calendar.YEAR, year);
                    date.set(java.util.Calendar.MONTH, month - 1);
                    date.set(java.util.Calendar.DAY_OF_MONTH, day);
                    if (date.getTimeInMillis() >= millis) {
                        if (dd == day) {
                            if (alarmDay.getDay() == null) {
                                Calendar calendar = new Calendar();
                                calendar.setYear(year);
                                calendar.setMonth(month);
                                calendar.setDay(day);
                                calendar.addScheme(2, 0xFFFFFF, "");
                                alarmDay.setDay(calendar);
                            }
                            alarms.add(alarm);
                        }
                    }
                } else {
                    long millis = alarm.getCreateTime();
                    date.setTimeInMillis(millis);
                    date.set(java.util.Calendar.YEAR, year);
                    date.set(java.util.Calendar.MONTH, month - 1);
                    date.set(java.util.Calendar.DAY_OF_MONTH, day);
                    if (date.getTimeInMillis() >= millis) {
                        if (dateType.contains("每" + DateUtils.getWeekText(date.get(java.util.Calendar.DAY_OF_WEEK)))) {
                            if (alarmDay.getDay() == null) {
                                Calendar calendar = new Calendar();
                                calendar.setYear(year);
                                calendar.setMonth(month);
                                calendar.setDay(day);
                                calendar.addScheme(2, 0xFFFFFF, "");
                                alarmDay.setDay(calendar);
                            }
                            alarms.add(alarm);
                        }
                    }
                }
            }
            alarmDay.setAlarms(alarms);
            alarmDays.add(alarmDay);
        }
        monthCache.put(monthKey, alarmDays);
        return alarmDays;
    }

    @Override
    public void showStatus(int i, String s, boolean isRefreshList) {
        if (isRefreshList) {
            LoadingUtils.dismiss();
        }
        ToastUtils.show(context, s);
    }

    @Override
    public void showResult(boolean isAdd, AlarmSlot slot) {
        LoadingUtils.dismiss();
        slot.getAlarm().setDaiban_show(slot.getIndex());
        if (adapter != null) {
            adapter.refreshDaibanTab(slot.getCount(), mLv);
        }
    }

    @Override
    public void showWarning(int code, String message) {
        LoadingUtils.dismiss();
        ToastUtils.show(context, message);
    }

    @Override
    public void showCsItems(List<BaseCSItem> csItems) {
        if (adapter != null) {
            for (BaseCSItem item : csItems) {
                if ("0".equals(item.getIndex())) {
                    adapter.setTopAd(item);
                } else if ("1".equals(item.getIndex())) {
                    adapter.setBottomAd(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void detachView() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handleAlarm(AlarmBean alarm, int handleType) {
        // ADD skips any alarm whose id is already in the list.
        if (handleType == RemindHandleType.ADD.getType()) {
            boolean findAlarm = false;
            for (AlarmBean existAlarm : mAlarms) {
                if (existAlarm.getId() == alarm.getId()) {
                    findAlarm = true;
                    break;
                }
            }
            if (!findAlarm) {
                mAlarms.add(alarm);
            }
        } else if (handleType == RemindHandleType.EDIT.getType()) {
            // EDIT moves the edited bean to the end of the list, keeping the server id, id and uid
            // of the bean it replaces. An id with no match leaves the list unchanged.
            for (int i = 0; i < mAlarms.size(); i++) {
                if (mAlarms.get(i).getId() == alarm.getId()) {
                    AlarmBean alarmBean = mAlarms.remove(i);
                    alarm.setServerAlarmId(alarmBean.getServerAlarmId());//保留原serverAlarmId
                    alarm.setId(alarmBean.getId());//保留原id
                    alarm.setUid(alarmBean.getUid());
                    mAlarms.add(alarm);
                    break;
                }
            }
            mCalendarView.update();
        } else if (handleType == RemindHandleType.DELETE.getType()) {
            // DELETE removes the first bean with a matching id, if there is one.
            for (int i = 0; i < mAlarms.size(); i++) {
                if (mAlarms.get(i).getId() == alarm.getId()) {
                    mAlarms.remove(i);
                    break;
                }
            }
            mCalendarView.update();
        }
        // Cached day lists may still hold the replaced bean, so the cache is rebuilt rather than
        // patched. With no alarms left, the cache is rebuilt empty and the adapter gets the empty
        // list.
        if (mAlarms.size() > 0) {
            //清空缓存后重新计算
            monthCache.clear();
            refreshMonth(currentYear, currentMonth, true);
        } else {
            monthCache.clear();
            refreshMonth(currentYear, currentMonth, true);
            if (adapter != null) {
                adapter.setAlarms(mAlarms);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pending work runs in this order: the fortune reload after a user switch (only when
        // visible), the login sync (even when hidden), then the alarm reload (only when visible).
        // Each flag is cleared before its work starts.
        if (userSwitched && !isHidden()) {
            userSwitched = false;
            //重新计算产生运势的问题
            if (delegate != null) {
                LoadingUtils.show(context);
                delegate.loadYunshi(user);
            }
        }

        if (needsLoginSync) {
            //登录立刻同步数据
            needsLoginSync = false;
            syncUserAlarms();
        }

        if (needsRefresh && !isHidden()) {
            //返回的时候才刷新
            needsRefresh = false;
            LoadingUtils.show(context);
            ((AlarmPresenter) mPresenter).loadAlarms(true);
        }
        //添加页面统计埋点
        StatService.onPageStart(context.getApplicationContext(), "万年历页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        //添加页面统计埋点
        StatService.onPageEnd(context.getApplicationContext(), "万年历页面");
    }

    /**
     * With no user, loads through loadSchemes(1, 1). With a user, queries the server-side user by
     * username and the session uid, but only when a login session can be restored. Otherwise
     * nothing happens.
     */
    private void syncUserAlarms() {//登录后同步用户信息
        LogUtils.log("dh", "HomeFragment 登录成功，上传user列表成功 mUser=null：" + (user == null));
        if (user == null) {
            LoadingUtils.show(context);
            ((AlarmPresenter) mPresenter).loadSchemes(1, 1);
        } else {
            LogUtils.log("dh", "HomeFragment 登录成功，上传user列表成功 开始查询本地UserServerId：" + user.getUsername());
            if (UserSession.getInstance().restoreUser()) {
                LoadingUtils.show(context);
                ((AlarmPresenter) mPresenter).selectUser(user.getUsername(), UserSession.getInstance().getUser().getUid());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible handles the same pending flags as onResume, except that these checks do
        // not look at visibility.
        if (!hidden) {
            if (userSwitched) {
                userSwitched = false;
                //重新计算产生运势的问题
                if (delegate != null) {
                    LoadingUtils.show(context);
                    delegate.loadYunshi(user);
                }
            }

            if (needsLoginSync) {
                //登录立刻同步数据
                needsLoginSync = false;
                syncUserAlarms();
            }

            if (needsRefresh) {
                needsRefresh = false;
                LoadingUtils.show(context);
                ((AlarmPresenter) mPresenter).loadAlarms(true);
            }
        }

        if (hidden) {
            StatService.onPageEnd(context.getApplicationContext(), "万年历页面");
        } else {
            StatService.onPageStart(context.getApplicationContext(), "万年历页面");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchUser(User user) {
        this.user = user;
        if (adapter != null) {
            adapter.setUser(this.user);
            adapter.notifyDataSetChanged();
        }
        userSwitched = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Both flags are set, so the next visible moment syncs the user and reloads alarms.
        needsLoginSync = true;
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(CommonBean bean) {
        // Both flags are cleared first, so a pending login sync is dropped. Only a logout event of
        // type 2 asks for an alarm reload.
        needsLoginSync = false;
        needsRefresh = false;
        if (bean.getType() == 2) {
            needsRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        // Copies the new background path onto every bean with the same id. The cached day lists
        // share these bean objects, so they see the change without a rebuild.
        AlarmBean alarmBean = event.getAlarmBean();
        if (alarmBean != null) {
            for (AlarmBean bean : mAlarms) {
                if (bean.getId() == alarmBean.getId()) {
                    bean.setBgFilePath(alarmBean.getBgFilePath());
                }
            }
        }
    }

    /**
     * Hands the calendar data to the adapter and has it redraw its calendar part.
     */
    public void updateCalendar(CalendarBean calendar) {
        if (adapter != null) {
            adapter.setCalendar(calendar);
            adapter.refreshCalendar();
        }
    }

    /**
     * Reads only from monthCache and never builds. For (2024, 3, 5), it looks up "202403" and
     * shows entry 4. An uncached month gives the adapter a null list, and a day past the month's
     * length leaves the list unchanged.
     */
    public void showDayDetail(int yyyy, int MM, int dd) {
        String monthKey = String.format(monthKeyFormat, yyyy,
                MM);
        List<AlarmDay> alarms = monthCache.get(monthKey);
        if (alarms != null) {
            if (adapter != null && (dd - 1) < alarms.size()) {
                adapter.setAlarms(alarms.get(dd - 1).getAlarms());
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.setAlarms((List<AlarmBean>) null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(View viewClick, final CalendarBean calendarBean) {
        if (delegate != null) {
            delegate.onViewClick(viewClick);
        }


    }

    @Override
    public void onItemLongClick(View viewLongClick, final CalendarBean calendarBean) {
        // Long clicks go to the same delegate click handler as short clicks.
        if (delegate != null) {
            delegate.onViewClick(viewLongClick);
        }
    }

    @Override
    public void onResult(AlarmSlot slot) {
        ((AlarmPresenter) mPresenter).saveAlarm(slot);
    }
}
