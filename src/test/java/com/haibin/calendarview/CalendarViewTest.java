package com.haibin.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The calendar stand-in as Calendar2Fragment and RemindMainListActivity drive it (no first-commit caller
 * compiles yet): jump to a date, tap a day carrying a holiday scheme, swipe to the next month, and read
 * what the listeners receive, with the lunar text, festivals and solar terms of the days.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    private static final int WIDTH = 700;
    private static final int HEIGHT = 40 + 6 * 56;

    private CalendarView view;
    private final List<String> events = new ArrayList<>();
    private final List<Calendar> selected = new ArrayList<>();

    @Before
    public void setUp() {
        view = new CalendarView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setRange(1901, 1, 2098, 12);
        view.setMonthViewShowMode(0);
        view.setSelectMode(0);
        view.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick, int row, int column) {
                selected.add(calendar);
                events.add("selected " + text(calendar) + " " + isClick + " " + row + "," + column);
            }
        });
        view.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                events.add("month " + year + "-" + month);
            }
        });
        view.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(int year, int month, int day, Calendar selected) {
                events.add("week " + year + "-" + month + "-" + day + " " + text(selected));
            }
        });
        view.setOnDateChangeListener(new MonthViewPager.OnDateChangeListener() {
            @Override
            public void onYearChange(int year) {
                events.add("year " + year);
            }

            @Override
            public void onDateChange(int year, int month, int day) {
                events.add("date " + year + "-" + month + "-" + day);
            }
        });
    }

    @Test
    public void selectsADayMovesAMonthAndMarksSchemes() {
        assertEquals(HEIGHT, view.getMeasuredHeight());

        // 2024-02-10 is 春节 (正月初一); Feb 2024 starts on a Thursday, so the 10th is row 1, column 6
        view.scrollToCalendar(2024, 2, 10);
        Calendar chunjie = selected.get(selected.size() - 1);
        assertEquals("春节", chunjie.getLunar());
        assertTrue(chunjie.isShowJieRi());
        assertTrue(events.contains("month 2024-2"));
        assertTrue(events.contains("selected 2024-2-10 false 1,6"));

        // the holiday list marks the 12th with 休; tapping it reports a click, a new week and the mark
        Calendar rest = new Calendar();
        rest.setYear(2024);
        rest.setMonth(2);
        rest.setDay(12);
        rest.addScheme(1, 0xFFFFFFFF, "休");
        rest.setScheme("休");
        view.setSchemeDate(Collections.singletonList(rest));
        Calendar alarmDay = new Calendar();
        alarmDay.setYear(2024);
        alarmDay.setMonth(2);
        alarmDay.setDay(14);
        alarmDay.addScheme(2, 0x00FFFFFF, "");
        view.setOverlapSchemeDate(Collections.singletonList(alarmDay));
        events.clear();
        tap(1, 2);
        assertEquals("week 2024-2-11 2024-2-12", events.get(0));
        assertEquals("selected 2024-2-12 true 2,1", events.get(1));
        assertEquals("date 2024-2-12", events.get(2));
        Calendar tapped = selected.get(selected.size() - 1);
        assertTrue(tapped.hasScheme());
        assertEquals("休", tapped.getScheme());
        assertEquals(1, tapped.getSchemes().size());
        assertEquals("休", tapped.getSchemes().get(0).scheme);
        assertEquals(0xFFFFFFFF, tapped.getSchemes().get(0).schemeColor);
        assertEquals("初三", tapped.getLunar());
        assertFalse(tapped.isShowJieQi() || tapped.isShowJieRi());
        draw();

        // a swipe to the left shows March and, in select mode 0, selects the 1st (not a click)
        events.clear();
        swipe(600, 100);
        assertEquals("month 2024-3", events.get(0));
        assertTrue(events.contains("week 2024-2-25 2024-3-1"));
        assertTrue(events.contains("selected 2024-3-1 false 0,5"));
        // 2024-03-05 is 惊蛰; March 2024 starts on a Friday, so the 5th is row 1, column 2
        tap(2, 1);
        Calendar jingzhe = selected.get(selected.size() - 1);
        assertEquals(3, jingzhe.getMonth());
        assertEquals(5, jingzhe.getDay());
        assertEquals("惊蛰", jingzhe.getLunar());
        assertTrue(jingzhe.isShowJieQi());
        assertFalse(jingzhe.hasScheme());
        draw();

        // a swipe to the right goes back to February; a tap on a trailing March day moves forward again
        events.clear();
        swipe(100, 600);
        assertEquals("month 2024-2", events.get(0));
        tap(4, 5);
        assertTrue(events.contains("month 2024-3"));
        assertTrue(events.contains("selected 2024-3-7 true 1,4"));

        // over a year boundary the year listener hears of it
        events.clear();
        view.scrollToCalendar(2025, 1, 29);
        assertEquals("month 2025-1", events.get(0));
        assertEquals("year 2025", events.get(1));
        assertEquals("春节", selected.get(selected.size() - 1).getLunar());
    }

    @Test
    public void weeksCountFromTheStartOfTheRange() {
        Calendar day = new Calendar();
        day.setYear(2024);
        day.setMonth(2);
        day.setDay(14);
        int index = view.getWeekIndex(day);
        Calendar start = view.getWeekStartCalendar(index);
        assertEquals("2024-2-11", text(start));
        assertEquals("2024-2-18", text(view.getWeekStartCalendar(index + 1)));
        // 1901-01-01 was a Tuesday: its week, starting on Sunday 1900-12-30, is the first
        Calendar first = view.getWeekStartCalendar(1);
        assertEquals("1900-12-30", text(first));
        assertEquals(1, view.getWeekIndex(first));
    }

    @Test
    public void festivalsSolarTermsAndMonthDays() {
        assertEquals("20240204立春", SolarTermUtil.getSolarTerms(2024)[0]);
        assertEquals("20241221冬至", SolarTermUtil.getSolarTerms(2024)[21]);
        assertEquals("20240106小寒", SolarTermUtil.getSolarTerms(2024)[22]);
        assertEquals("20230120大寒", SolarTermUtil.getSolarTerms(2023)[23]);

        assertEquals(Collections.singletonList("除夕"), LunarCalendar.getFestivals(2024, 2, 9, null));
        assertEquals(Collections.singletonList("中秋节"), LunarCalendar.getFestivals(2024, 9, 17, null));
        Calendar server = new Calendar();
        server.setYear(2024);
        server.setMonth(10);
        server.setDay(1);
        server.setGregorianFestival("国庆");
        LunarCalendar.CALENDAR_CACHE.put(2024, Collections.singletonList(server));
        try {
            assertEquals(java.util.Arrays.asList("国庆节", "国庆"), LunarCalendar.getFestivals(2024, 10, 1, null));
        } finally {
            LunarCalendar.CALENDAR_CACHE.remove(2024);
        }

        Calendar leap = new Calendar();
        leap.setYear(2023);
        leap.setMonth(3);
        leap.setDay(22);
        LunarCalendar.setupLunarCalendar(leap);
        assertEquals("闰二月", leap.getLunar());

        assertEquals(29, CalendarUtil.getMonthDaysCount(2024, 2));
        assertEquals(28, CalendarUtil.getMonthDaysCount(1900, 2));
        assertEquals(30, CalendarUtil.getMonthDaysCount(2024, 11));
    }

    private void tap(int column, int row) {
        float x = WIDTH / 7f * (column + 0.5f);
        float y = 40 + 56 * (row + 0.5f);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void swipe(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 200);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 205);
        touch(MotionEvent.ACTION_UP, toX, 210);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void draw() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    private static String text(Calendar c) {
        return c.getYear() + "-" + c.getMonth() + "-" + c.getDay();
    }
}
