/*
 * Stand-in for com.haibin.calendarview.CalendarView of the CalendarView library (huanghaibin,
 * customised build), which no reachable registry serves. The real view pages MonthView/WeekView
 * subclasses in ViewPagers; the app has no such subclass, so this view draws the month itself: a
 * week bar (Sunday first) over a 6 × 7 grid of days, each with its day number, its lunar text
 * (festival, solar term or lunar day, from LunarCalendar), today's ring, the selection, the scheme
 * badge (setSchemeDate) and the overlap mark (setOverlapSchemeDate). A horizontal swipe moves a
 * month, a tap selects a day; both are reported to the listeners.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * A plain View that draws the month grid itself; the library's CalendarView is a FrameLayout
 * holding a week bar and month, week and year pagers, and none of those child views exist here.
 */
public class CalendarView extends View {

    /**
     * The week always starts on Sunday here, while the library's view can also start it on Monday
     * or Saturday (setWeekStarWithMon, setWeekStarWithSat).
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_LUNAR = 0xFF999999;
    private static final int COLOR_OTHER_MONTH = 0xFFCCCCCC;
    private static final int COLOR_ACCENT = 0xFFE94B3C;
    private static final int COLOR_MARK = 0xFF4A90E2;
    /**
     * Both heights are fixed here, while the library reads the week bar and row heights from
     * layout attributes.
     */
    private static final int WEEK_BAR_DP = 40;
    private static final int ITEM_HEIGHT_DP = 56;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private int mMinYear = 1971, mMinMonth = 1, mMaxYear = 2055, mMaxMonth = 12;
    /** 0：前后月的日子也画出；其他：只画本月 */
    private int mShowMode;
    /** 0：翻月后自动选中今天（不在该月时为 1 号）；其他：翻月不改选中 */
    private int mSelectMode;
    /** 显示的年月，month 从 1 起 */
    private int mYear, mMonth;
    /** 显示的 42 个日子 */
    private final List<Calendar> mItems = new ArrayList<>();
    private Calendar mSelected;
    /** 上次报给 OnWeekChangeListener 的周首日 */
    private Calendar mWeekStart;
    private final Map<Calendar, Calendar> mSchemes = new HashMap<>();
    private final Set<Calendar> mOverlaps = new HashSet<>();
    private float mDownX, mDownY;

    private OnDateSelectedListener mDateSelectedListener;
    private MonthViewPager.OnDateChangeListener mDateChangeListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnWeekChangeListener mWeekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // attrs only reach View: none of the library's calendar attributes, such as colours,
        // heights, year range or show and select modes, are read, so everything must be set
        // through the setters.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        mYear = now.get(java.util.Calendar.YEAR);
        mMonth = now.get(java.util.Calendar.MONTH) + 1;
        buildItems();
        mSelected = mItems.get(mItems.indexOf(date(mYear, mMonth, now.get(java.util.Calendar.DATE))));
        mWeekStart = weekStart(mSelected);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    public void setOnDateChangeListener(MonthViewPager.OnDateChangeListener listener) {
        mDateChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    /**
     * 可翻到的年月范围，month 从 1 起
     */
    public void setRange(int minYear, int minYearMonth, int maxYear, int maxYearMonth) {
        mMinYear = minYear;
        mMinMonth = minYearMonth;
        mMaxYear = maxYear;
        mMaxMonth = maxYearMonth;
    }

    /**
     * Any non-zero mode here only hides the days of the neighbouring months and always keeps six
     * rows, while the library's fit-month mode also drops the rows the month does not use.
     */
    public void setMonthViewShowMode(int mode) {
        mShowMode = mode;
        invalidate();
    }

    public void setSelectMode(int mode) {
        mSelectMode = mode;
    }

    /**
     * 翻到该日所在的月并选中它（不算点击）
     */
    public void scrollToCalendar(int year, int month, int day) {
        if (!inRange(year, month)) {
            return;
        }
        if (year != mYear || month != mMonth) {
            showMonth(year, month);
        }
        int index = mItems.indexOf(date(year, month, day));
        if (index >= 0) {
            selectDay(mItems.get(index), false);
        }
    }

    /**
     * 标记这些日子：同一天的格子取其 scheme、schemeColor 和 schemes
     */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            for (Calendar scheme : schemes) {
                mSchemes.put(scheme, scheme);
            }
        }
        update();
    }

    /**
     * 在这些日子下方另画一个小圆点
     */
    public void setOverlapSchemeDate(List<Calendar> days) {
        mOverlaps.clear();
        if (days != null) {
            mOverlaps.addAll(days);
        }
        invalidate();
    }

    /**
     * 重算显示的日子（今天、农历与节日、标记）并重画
     */
    public void update() {
        buildItems();
        invalidate();
    }

    /**
     * 该日所在的周自范围起始月 1 号那一周数起的序号，那一周为 1
     */
    public int getWeekIndex(Calendar calendar) {
        long first = weekStartDayNumber(dayNumber(mMinYear, mMinMonth, 1));
        long days = dayNumber(calendar.getYear(), calendar.getMonth(), calendar.getDay()) - first;
        return (int) Math.floorDiv(days, 7L) + 1;
    }

    /**
     * 第 index 周（见 getWeekIndex）的周日
     */
    public Calendar getWeekStartCalendar(int index) {
        long first = weekStartDayNumber(dayNumber(mMinYear, mMinMonth, 1));
        return fromDayNumber(first + (index - 1) * 7L);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? dp(7 * 48) : MeasureSpec.getSize(widthMeasureSpec);
        int height = dp(WEEK_BAR_DP) + 6 * dp(ITEM_HEIGHT_DP);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float weekBar = dp(WEEK_BAR_DP);
        float cellHeight = (getHeight() - weekBar) / 6f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp(12));
        mPaint.setColor(COLOR_LUNAR);
        for (int i = 0; i < 7; i++) {
            drawCenteredText(canvas, WEEK_NAMES[i], cellWidth * (i + 0.5f), weekBar / 2);
        }
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            if (mShowMode != 0 && !c.isCurrentMonth()) {
                continue;
            }
            float cx = cellWidth * (i % 7 + 0.5f);
            float top = weekBar + cellHeight * (i / 7);
            float cy = top + cellHeight / 2;
            float radius = Math.min(cellWidth, cellHeight) / 2 - dp(2);
            boolean selected = c.equals(mSelected);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_ACCENT);
                canvas.drawCircle(cx, cy, radius, mPaint);
            } else if (c.isCurrentDay()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(COLOR_ACCENT);
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextSize(sp(16));
            mPaint.setColor(selected ? 0xFFFFFFFF : c.isCurrentMonth() ? COLOR_TEXT : COLOR_OTHER_MONTH);
            drawCenteredText(canvas, String.valueOf(c.getDay()), cx, cy - radius * 0.3f);
            String lunar = c.getLunar().length() <= 4 ? c.getLunar() : c.getLunar().substring(0, 4);
            mPaint.setTextSize(sp(10));
            mPaint.setColor(selected ? 0xFFFFFFFF : c.isShowJieQi() || c.isShowJieRi() ? COLOR_ACCENT
                    : c.isCurrentMonth() ? COLOR_LUNAR : COLOR_OTHER_MONTH);
            drawCenteredText(canvas, lunar, cx, cy + radius * 0.4f);
            if (c.hasScheme()) {
                float bx = cx + radius * 0.75f;
                float by = cy - radius * 0.75f;
                mPaint.setColor(COLOR_ACCENT);
                canvas.drawCircle(bx, by, dp(7), mPaint);
                drawSchemeText(canvas, c, bx, by);
            }
            if (mOverlaps.contains(c)) {
                mPaint.setColor(selected ? 0xFFFFFFFF : COLOR_MARK);
                canvas.drawCircle(cx, cy + radius * 0.8f, dp(2), mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) > mTouchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    moveMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    performClick();
                    int index = indexAt(mDownX, mDownY);
                    if (index >= 0) {
                        selectDay(mItems.get(index), true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveMonth(int delta) {
        int months = mYear * 12 + mMonth - 1 + delta;
        int year = months / 12;
        int month = months % 12 + 1;
        if (!inRange(year, month)) {
            return;
        }
        showMonth(year, month);
        if (mSelectMode == 0) {
            Calendar target = mItems.get(mItems.indexOf(date(year, month, 1)));
            for (Calendar c : mItems) {
                if (c.isCurrentDay() && c.isCurrentMonth()) {
                    target = c;
                }
            }
            selectDay(target, false);
        }
    }

    private void showMonth(int year, int month) {
        boolean yearChanged = year != mYear;
        mYear = year;
        mMonth = month;
        buildItems();
        invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && mDateChangeListener != null) {
            mDateChangeListener.onYearChange(year);
        }
    }

    /**
     * 选中一个显示着的日子；前后月的日子先翻到它的月
     */
    private void selectDay(Calendar day, boolean isClick) {
        if (!day.isCurrentMonth()) {
            if (!inRange(day.getYear(), day.getMonth())) {
                return;
            }
            showMonth(day.getYear(), day.getMonth());
            day = mItems.get(mItems.indexOf(day));
        }
        mSelected = day;
        invalidate();
        Calendar weekStart = weekStart(day);
        if (!weekStart.equals(mWeekStart)) {
            mWeekStart = weekStart;
            if (mWeekChangeListener != null) {
                mWeekChangeListener.onWeekChange(weekStart.getYear(), weekStart.getMonth(), weekStart.getDay(), day);
            }
        }
        int index = mItems.indexOf(day);
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(day, isClick, index / 7, index % 7);
        }
        if (mDateChangeListener != null) {
            mDateChangeListener.onDateChange(day.getYear(), day.getMonth(), day.getDay());
        }
    }

    private void buildItems() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = date(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DATE));
        long first = weekStartDayNumber(dayNumber(mYear, mMonth, 1));
        mItems.clear();
        for (int i = 0; i < 42; i++) {
            Calendar c = fromDayNumber(first + i);
            c.setCurrentMonth(c.getMonth() == mMonth);
            c.setCurrentDay(c.equals(today));
            LunarCalendar.setupLunarCalendar(c);
            Calendar scheme = mSchemes.get(c);
            if (scheme != null) {
                c.setScheme(scheme.getScheme());
                c.setSchemeColor(scheme.getSchemeColor());
                c.setSchemes(scheme.getSchemes());
            }
            mItems.add(c);
        }
        int selected = mItems.indexOf(mSelected);
        if (selected >= 0) {
            mSelected = mItems.get(selected);
        }
    }

    private int indexAt(float x, float y) {
        float weekBar = dp(WEEK_BAR_DP);
        if (y < weekBar || x < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - weekBar) / ((getHeight() - weekBar) / 6f));
        int index = row * 7 + column;
        return mShowMode != 0 && !mItems.get(index).isCurrentMonth() ? -1 : index;
    }

    private boolean inRange(int year, int month) {
        int months = year * 12 + month;
        return months >= mMinYear * 12 + mMinMonth && months <= mMaxYear * 12 + mMaxMonth;
    }

    /**
     * 标记的文字：取第一个有文字的 Scheme 的文字与颜色，没有时取 scheme 与 schemeColor
     */
    private void drawSchemeText(Canvas canvas, Calendar c, float cx, float cy) {
        String text = c.getScheme();
        int color = c.getSchemeColor();
        if (c.getSchemes() != null) {
            for (Calendar.Scheme scheme : c.getSchemes()) {
                if (!TextUtils.isEmpty(scheme.scheme)) {
                    text = scheme.scheme;
                    color = scheme.schemeColor;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(text)) {
            mPaint.setColor(color);
            mPaint.setTextSize(sp(9));
            drawCenteredText(canvas, text, cx, cy);
        }
    }

    private void drawCenteredText(Canvas canvas, String text, float cx, float cy) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static Calendar weekStart(Calendar c) {
        return fromDayNumber(weekStartDayNumber(dayNumber(c.getYear(), c.getMonth(), c.getDay())));
    }

    /** 日序所在周的周日的日序（1970-01-01 是周四） */
    private static long weekStartDayNumber(long dayNumber) {
        return dayNumber - Math.floorMod(dayNumber + 4, 7L);
    }

    /** 公历日期的日序，1970-01-01 为 0 */
    private static long dayNumber(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month - 1, day);
        return Math.floorDiv(c.getTimeInMillis(), 86400000L);
    }

    private static Calendar fromDayNumber(long dayNumber) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(dayNumber * 86400000L);
        return date(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DATE));
    }

    public interface OnDateSelectedListener {
        /**
         * 选中了一天；isClick 为点选，row、column 为该日在月格中的行与列（从 0 起）
         */
        void onDateSelected(Calendar calendar, boolean isClick, int row, int column);
    }

    public interface OnMonthChangeListener {
        /** 显示的月变了，month 从 1 起 */
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        /** 选中日所在的周变了：year、month、day 为该周周日，selected 为选中的日子 */
        void onWeekChange(int year, int month, int day, Calendar selected);
    }
}
