/*
 * Hosts a screen that switches between a perpetual-calendar view and an almanac view, and hands
 * most of the per-mode work to two delegates built in initData. One shared Calendar holds the
 * selected date: the arguments, the date picker and the DateShowListener callbacks write it, then
 * pass it to whichever delegate matches showType. initData must run before initView, because
 * initView reads calendar and type and calls into the delegates. Scroll callbacks from the sticky
 * layout collapse or expand the header, and pull-down callbacks fade the content and report its
 * alpha to the host activity when it implements AlphaChangeListener.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.dh.commonutilslib.ScreenUtils;
import com.haibin.calendarview.CalendarView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.delegate.AlmanacModeDelegate;
import com.tx.txalmanac.delegate.CalendarModeDelegate;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.listener.AlphaChangeListener;
import com.tx.txalmanac.listener.DateShowListener;
import com.tx.txalmanac.listener.PullScrollListener;
import com.tx.txalmanac.enums.SwitchShowType;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.NoScrollGridView;
import com.tx.txalmanac.view.PullToDownLayout;
import com.tx.txalmanac.view.XingzuoCardLayout;
import com.tx.txalmanac.view.nestedtouch.StickyNestedLayout3;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements DateShowListener {

    @BindView(R.id.viewPager_zx)
    public ViewPager mViewPagerZX;
    @BindView(R.id.stickNavLayout)
    public StickyNestedLayout3 mStickyNavLayout;
    @BindView(R.id.gridView_bottom)
    public NoScrollGridView noScrollGridView;

    @BindView(R.id.layout_content)
    public PullToDownLayout mPullToDownLayout;

    //内容
    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;

    //滚动头Header顶部容器整个部分
    @BindView(R.id.stickyHeadView)
    public View mContainerLayout;

    //占位
    @BindView(R.id.layout_placeholder)
    public View mView;

    //头部区域
    @BindView(R.id.layout_header)
    public View mLayoutHeader;
    @BindView(R.id.tv_header_time)
    public TextView mTvAlmanacTime;//当前时间
    @BindView(R.id.tv_header_mid)
    public TextView mTvMidTitle;//天象头条
    @BindView(R.id.layout_main_left_rili)
    public View mLayoutMainLeftRili;//左上角
    @BindView(R.id.iv_main_left_rili)
    public ImageView mIvMainLeftRili;//左上角
    @BindView(R.id.tv_main_left_rili)
    public TextView mTvMainLeftRili;//左上角 万年历 or 黄历
    @BindView(R.id.iv_main_right)
    public ImageView mIvRight;//右上角 切换万年历/黄历

    //-----------------------------万年历--------------------------------

    @BindView(R.id.layout_calendar)
    public View mLayoutCalendar;
    @BindView(R.id.calendarView)
    public CalendarView mCalendarView;//日历控件

    //-----------------------------黄历--------------------------------

    @BindView(R.id.progressbar_love)
    public ProgressBar mPbLove;
    @BindView(R.id.progressbar_work)
    public ProgressBar mPbWork;
    @BindView(R.id.progressbar_heath)
    public ProgressBar mPbHealth;
    @BindView(R.id.progressbar_fortune)
    public ProgressBar mPbFortune;
    @BindView(R.id.tv_love_title)
    public TextView mTvLove;
    @BindView(R.id.tv_work_title)
    public TextView mTvWork;
    @BindView(R.id.tv_headth_title)
    public TextView mTvHealth;
    @BindView(R.id.tv_fortune_title)
    public TextView mTvFortune;
    @BindView(R.id.tv_zonghe_score)
    public TextView mTvZongheScore;
    @BindView(R.id.layout_zonghe_score)
    public View mLayoutZongheScore;

    @BindView(R.id.tv_alarm_date)
    public TextView mTvDateTitle;
    @BindView(R.id.tv_alarm_week)
    public TextView mTvDel;
    @BindView(R.id.view_main)
    public View mViewLine;
    @BindView(R.id.tv_no_data)
    public TextView mTvNoRemind;//暂无提醒

    @BindView(R.id.tv_calendar_jinian)
    public TextView mTvJinian;
    @BindView(R.id.tv_calendar_nongli)
    public TextView mTvNongliMonthDay;//农历
    @BindView(R.id.tv_calendar_jieri)
    public TextView mTvJieri;

    /**
     * Selected date shared with both delegates; the date picker callback changes it in place with
     * setTime, so any holder of this instance sees the new date.
     */
    public Calendar calendar;
    private AlmanacModeDelegate almanacPresenter;
    private CalendarModeDelegate calendarPresenter;

    @BindView(R.id.layout_item_alarm)
    public View mLayoutAlarmItem;
    @BindView(R.id.layout_no_alarm)
    public View mLayoutNoAlarm;

    //-----------------------黄历------------------------------------------
    //当前显示：万年历 or 黄历
    private int showType;

    @BindView(R.id.layout_almanac)
    public View mLayoutAlmanac;

    private com.bigkoo.pickerview.view.TimePickerView datePicker;
    private String title;
    /**
     * Passed to the sticky layout by setHeaderExpanded so a programmatic expand or collapse feeds
     * back into updateHeaderState.
     */
    private HeaderStateListener headerStateListener;
    /**
     * Launch mode read from the arguments; initView maps "2" to "5" to a date callback, and
     * anything else, null included, falls back to the plain date change.
     */
    private String type;

    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;

    @BindView(R.id.layout_weather)
    public View mLayoutWeather;//点击跳转天气

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R.id.view_line)
    public View mViewLineRemind;
    @BindView(R.id.layout_calendar_jieri)
    public View mLayoutJieri;
    @BindView(R.id.tv_nongli)
    public TextView mTvNongli;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;

    @BindView(R.id.layout_almanac_choose_time)
    public View mAlmanacLayoutChooseTime;//选择日期的那一行

    @BindView(R.id.tv_color)
    public TextView mTvColor;
    @BindView(R.id.tv_warn)
    public TextView mTvWarn;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_lucky_number)
    public TextView mTvNumber;//幸运数字
    @BindView(R.id.tv_xingzuo)
    public TextView mTvXingzuo;//星座

    @BindView(R.id.tv_weather_city)
    public TextView mTvWeatherCity;//天气城市
    @BindView(R.id.tv_weather_temperature)
    public TextView mTvWeatherTemp;

    @BindView(R.id.viewGroup_limitRow_ji)
    public MyViewGroupLimitRow mLayoutJi;
    @BindView(R.id.viewGroup_limitRow_yi)
    public MyViewGroupLimitRow mLayoutYi;

    @BindView(R.id.xingzuoCardLayout)
    public XingzuoCardLayout mXingzuoCardLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_perpetual_calendar;
    }

    /**
     * Host activity cast in onAttach; stays null when the activity does not implement
     * AlphaChangeListener, so every use is null-checked.
     */
    private AlphaChangeListener scrollListener;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Registers for the WeatherMain events handled by updateWeather; onDestroy unregisters, so
        // each registration is paired with that teardown.
        EventBus.getDefault().register(this);
        startTimeMillis = System.currentTimeMillis();

        // Each delegate receives this fragment and gets onCreate here, before initView calls its
        // initView, so it can set up state before any view work.
        almanacPresenter = new AlmanacModeDelegate(this);
        almanacPresenter.onCreate(savedInstanceState);
        calendarPresenter = new CalendarModeDelegate(this);
        calendarPresenter.onCreate(savedInstanceState);

        headerStateListener = new HeaderStateListener() {
            @Override
            public void onHeaderStateChanged(int state) {
                updateHeaderState(state);
            }
        };

        Bundle bundle = getArguments();
        Date date = null;
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getString("type");
            date = (Date) bundle.getSerializable("date");
        }
        // With no arguments, or no "date" in them, the screen opens on the current time.
        if (date == null) {
            date = new Date();
        }
        // The Calendar is created only once, so a second initData call on the same instance keeps
        // the object and only resets its time.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTime(date);
    }

    /**
     * Set in initData and read at the end of initView to log how long setup took between the two
     * calls.
     */
    long startTimeMillis;

    @Override
    public void initView(View view) {

        // Sizes the placeholder view to the status bar height so header content sits below the
        // system bar.
        int statusBarHeight = UiUtils.getStatusBarHeight(mContext);
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mViewStatusBarPlace.setLayoutParams(layoutParams);

        // Starts in the expanded state (0), which shows the date-choice row, weather and switch
        // icon and hides the collapsed title.
        updateHeaderState(0);

        mIvRight.setImageResource(R.mipmap.icon_calendar_check);

        if ("2".equals(type)) {

            onCalendarChanged(calendar);
        }
        else if ("3".equals(type)) {

            onLunarSelected(calendar);
        }
        else if ("4".equals(type)) {

            onFestivalSelected(calendar);
        }
        else if ("5".equals(type)) {
            // Festival name comes from the "title" argument; a missing title is sent as an empty
            // string, never null.
            onJieriSelected(calendar, (title == null ? "" : title));
        }
        //默认
        else {
            onCalendarChanged(calendar);
        }

        // Only possible when onAttach ran first and the activity implements AlphaChangeListener.
        if (scrollListener != null) {
            scrollListener.bindPullLayout(mPullToDownLayout);
        }

        mPullToDownLayout.setOnScrollListener(new PullScrollListener() {
            @Override
            public void onScroll(float moveY, float ratio) {

                if (moveY == 0) {
                    mPullToDownLayout.setAlpha(1.0f);
                    if (scrollListener != null) {
                        scrollListener.onAlphaChanged(1.0f);
                    }
                } else {
                    // Fades linearly over half the screen height. With a 1920 px screen the limit
                    // is 960; a pull of -480 gives 1 - 480/960 = 0.5, and any pull of 960 or more
                    // clamps to 0. The absolute value lets either direction fade.
                    int screenH = ScreenUtils.getScreenHeight(mContext) / 2;
                    float absMoveY = Math.abs(moveY);
                    float alpha = absMoveY >= screenH ? 0.0f : 1.0f - absMoveY / screenH;
                    mPullToDownLayout.setAlpha(alpha);

                    if (scrollListener != null) {
                        scrollListener.onAlphaChanged(alpha);
                    }
                }
            }

            @Override
            public void onScrollFinish() {
                //滑动结束
                mPullToDownLayout.setAlpha(0.0f);
                if (scrollListener != null) {
                    scrollListener.onAlphaChanged(0.0f);
                }

            }
        });

        // The picker starts on a separate Calendar set to the same time, so its start value is
        // fixed when initView runs.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(calendar.getTime());
        datePicker = UiUtils.createTimePicker(mContext, startCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Updates the shared calendar instead of replacing it, then refreshes only the
                // delegate for the mode now shown; the calendar delegate also gets true as its
                // second argument.
                CalendarFragment.this.calendar.setTime(date);

                if (showType == SwitchShowType.CALENDAR.getType()) {
                    if (calendarPresenter != null) {
                        calendarPresenter.refreshDate(CalendarFragment.this.calendar, true);
                    }
                } else {
                    if (almanacPresenter != null) {
                        almanacPresenter.refreshDate(CalendarFragment.this.calendar);
                    }
                }
            }
        }, null);

        mStickyNavLayout.setOnStickyScrollListener(new StickyNestedLayout3.OnStickyScrollListener() {
            @Override
            public void onScrollChanged(StickyNestedLayout3 stickyNestedLayout, int scrolledX, int scrolledY) {

                // Header counts as collapsed (1) once the scroll offset reaches the measured
                // height of the sticky header; below that it is expanded (0).
                int containerHeight = mContainerLayout.getMeasuredHeight();
                updateHeaderState(scrolledY >= containerHeight ? 1 : 0);
            }
        });

        if (almanacPresenter != null) {
            almanacPresenter.initView(view);
        }
        if (calendarPresenter != null) {
            calendarPresenter.initView(view);
        }
        LogUtils.log("debug", "del:" + (System.currentTimeMillis() - startTimeMillis));
    }

    /**
     * Callback given to StickyNestedLayout3.setExpanded; state 1 means collapsed and any other
     * value is treated as expanded.
     */
    public interface HeaderStateListener {
        void onHeaderStateChanged(int state);
    }

    /**
     * Collapsed state shows the mode title ("万年历" for calendar mode, "黄历" otherwise) with the up
     * arrow and the headline title, and hides the date row, switch icon and weather; any other
     * value restores those three and hides the titles.
     */
    public void updateHeaderState(int expandState) {
        if (expandState == 1) {//收起
            if (showType == SwitchShowType.CALENDAR.getType()) {
                mTvMainLeftRili.setText("万年历");
            } else {
                mTvMainLeftRili.setText("黄历");
            }
            ViewVisibilityUtils.show(mLayoutMainLeftRili, mTvMidTitle);
            ViewVisibilityUtils.hide(mAlmanacLayoutChooseTime, mIvRight, mLayoutWeather);

            mTvMidTitle.setText("天象头条");
            mTvMidTitle.setTextColor(getResources().getColor(R.color.c_common));
            mIvMainLeftRili.setImageResource(R.mipmap.icon_red_up);
            mTvMainLeftRili.setTextColor(getResources().getColor(R.color.c_almanac_title));
        } else {
            ViewVisibilityUtils.show(mAlmanacLayoutChooseTime, mLayoutWeather, mIvRight);
            ViewVisibilityUtils.hide(mTvMidTitle, mLayoutMainLeftRili);
        }
    }


    // 切换日期
    @Override
    public void onCalendarChanged(Calendar calendar) {

        // Replaces the shared reference, then passes it only to the delegate for the current mode;
        // the other delegate keeps its old Calendar until the mode switch calls its refreshDate.
        this.calendar = calendar;
        if (showType == SwitchShowType.CALENDAR.getType()) {
            if (calendarPresenter != null) calendarPresenter.setCalendar(this.calendar);
        } else {
            if (almanacPresenter != null) almanacPresenter.setCalendar(this.calendar);
        }
    }

    @Override
    public void onLunarSelected(Calendar calendar) {
        onCalendarChanged(calendar);
        // Runs after onCalendarChanged, so the almanac delegate gets the new date in either mode;
        // the same holds for the festival and jieri callbacks below.
        if (almanacPresenter != null) almanacPresenter.showLunar(this.calendar);
    }

    @Override
    public void onFestivalSelected(Calendar calendar) {
        onCalendarChanged(calendar);
        if (almanacPresenter != null) almanacPresenter.showFestival(this.calendar);
    }

    @Override
    public void onJieriSelected(Calendar calendar, String name) {

        onCalendarChanged(calendar);
        if (almanacPresenter != null) almanacPresenter.showJieri(this.calendar, name);
    }

    /**
     * Opens the picker built in initView; before initView it is null and the call does nothing.
     */
    public void dismissDatePicker() {
        if (datePicker != null) {
            datePicker.show();
        }
    }

    /**
     * Delegates the animation to the sticky layout, which reports the resulting state through
     * headerStateListener.
     */
    public void setHeaderExpanded(boolean expand) {

        mStickyNavLayout.setExpanded(expand, headerStateListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that is not an AlphaChangeListener throws ClassCastException, which is caught so
        // the fragment still works without fade reports.
        try {
            scrollListener = (AlphaChangeListener) activity;
        } catch (Exception e) {
            // host activity does not implement the listener
        }
    }

    @OnClick({
            R.id.layout_weather,
            R.id.layout_almanac_choose_time, R.id.layout_main_left_rili,
            R.id.tv_alarm_date,
            R.id.iv_main_right,//切换
            R.id.tv_calendar_nongli,
            R.id.tv_calendar_jieri, R.id.tv_calendar_jinian,
            R.id.iv_alarm_add, R.id.tv_no_data, R.id.tv_alarm_week,
            R.id.layout_item_alarm
    })
    public void onClick(View v) {


        // The four ids handled here return early; every other bound id falls through to both
        // delegates.
        if (v.getId() == R.id.layout_almanac_choose_time) {

            dismissDatePicker();
            return;
        } else if (v.getId() == R.id.layout_weather) {

            startActivity(new Intent(mContext, WeatherActivity.class));
            return;
        } else if (v.getId() == R.id.layout_main_left_rili) {

            setHeaderExpanded(false);
            return;
        } else if (v.getId() == R.id.iv_main_right) {
            // Switching modes toggles showType, swaps the icon and visible layout, and refreshes
            // the newly shown delegate with the shared calendar so it catches up on dates it
            // missed while hidden.
            if (showType == SwitchShowType.CALENDAR.getType()) {
                showType = SwitchShowType.ALMANAC.getType();
                mIvRight.setImageResource(R.mipmap.icon_calendar_check);
                ViewVisibilityUtils.show(mLayoutAlmanac);
                ViewVisibilityUtils.hide(mLayoutCalendar);

                // 黄历日期
                if (almanacPresenter != null) almanacPresenter.refreshDate(calendar);
            } else {
                showType = SwitchShowType.CALENDAR.getType();
                mIvRight.setImageResource(R.mipmap.icon_home_check);
                ViewVisibilityUtils.hide(mLayoutAlmanac);
                ViewVisibilityUtils.show(mLayoutCalendar);

                // 万年历日期
                if (calendarPresenter != null) calendarPresenter.refreshDate(calendar, true);
            }
            // Scrolls the sticky layout back to the top after each mode switch.
            mStickyNavLayout.scrollTo(0, 0);
            return;
        }

        // Both delegates receive the same view; each is left to act on the ids it owns.
        if (calendarPresenter != null) calendarPresenter.onClick(v);
        if (almanacPresenter != null) almanacPresenter.onClick(v);
    }

    @Override
    public void onDestroy() {

        // Delegates are torn down before the fragment's own onDestroy, and the EventBus
        // subscription is dropped last.
        if (calendarPresenter != null) {
            calendarPresenter.onDestroy();
        }
        if (almanacPresenter != null) {
            almanacPresenter.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (almanacPresenter != null) {
            // Both delegates see every result, with showType passed along so each can tell which
            // mode is visible.
            almanacPresenter.onActivityResult(requestCode, resultCode, data, showType);
        }
        if (calendarPresenter != null) {
            calendarPresenter.onActivityResult(requestCode, resultCode, data, showType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is started here and in onHiddenChanged when shown, and ended in onPause
        // and when hidden, so a start is matched by a later end.
        StatService.onPageStart(mContext, "黄历首页");

        if (calendarPresenter != null) calendarPresenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            StatService.onPageEnd(mContext, "黄历首页");
        } else {
            StatService.onPageStart(mContext, "黄历首页");
            // Only the calendar delegate is told about the fragment becoming visible again; it is
            // not called when the fragment is hidden.
            if (calendarPresenter != null) calendarPresenter.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, "黄历首页");
    }

    /**
     * Runs on the main thread, so the text views can be set directly from an event posted on any
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeather(WeatherMain weatherResult) {

        // Temperature is shown with a "°C" suffix, for example 25 becomes "25°C".
        mTvWeatherTemp.setText(weatherResult.getTemperature() + "°C");
        mTvWeatherCity.setText(weatherResult.getCity());
    }

}
