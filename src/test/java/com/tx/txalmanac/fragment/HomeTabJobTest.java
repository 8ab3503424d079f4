package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * J2, the home tab (HomeFragment): the 每日一言 card on a start whose data blocks are cached, a day page's
 * 吉神 after the user has been on other days, and the lunar dates of day pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    @Test
    public void secondStartShowsTheDailyQuoteCardFromTheCache() throws Exception {
        String firstStart = Host.texts(dayCard(Host.main())); // fetches bid 113 and caches it
        assertTrue(firstStart, firstStart.contains(String.format("[%02d]", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
        assertEquals(firstStart, Host.texts(dayCard(Host.main())));
    }

    /**
     * The first day after today whose row in the almanac database has no 吉神 while the day four on has some: the
     * user swipes on until that later day's page is beside and back, and the page of the day without shows none.
     */
    @Test
    public void dayPageAfterOtherDaysShowsItsOwnEmptyJishen() throws Exception {
        HomeFragment home = Host.fragment(Host.main(), HomeFragment.class);
        ViewPager pager = home.viewPager;
        int day = pager.getCurrentItem() + 1;
        while (!jishen(day).isEmpty() || jishen(day + 4).isEmpty()) {
            day++;
        }
        while (pager.getCurrentItem() < day + 3) {
            swipe(pager, 0.9f, 0.1f);
        }
        while (pager.getCurrentItem() > day) {
            swipe(pager, 0.1f, 0.9f);
        }
        assertEquals("", shownJishen(home, day));
    }

    /**
     * The day pages of new moons near midnight (2027-02-06 at 23:56, 2030-02-03 at 00:07 China time), of the day
     * before one, and of a leap month's first day show their own lunar date.
     */
    @Test
    public void dayPagesShowTheLunarDateOfTheirNewMoon() throws Exception {
        HomeFragment home = Host.fragment(Host.main(), HomeFragment.class);
        int[][] days = {{2027, 2, 5}, {2027, 2, 6}, {2030, 2, 3}, {2025, 7, 25}};
        String[] lunar = {"腊月廿九", "正月初一", "正月初一", "闰六月初一"};
        for (int i = 0; i < days.length; i++) {
            Calendar date = Calendar.getInstance();
            date.set(days[i][0], days[i][1] - 1, days[i][2]);
            int position = AlmanacUtils.getPosition(date);
            home.viewPager.setCurrentItem(position);
            Host.settle();
            View page = home.delegate.getAdapter().getActiveViews().get(position);
            assertEquals(lunar[i], ((TextView) page.findViewById(R.id.tv_nongli)).getText().toString());
        }
    }

    /** The 每日一言 card, the user having scrolled the home list down to it. */
    public static View dayCard(MainActivity main) throws Exception {
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        for (int i = 0; i < 10 && home.mRv.findViewById(R.id.layout_day_container) == null; i++) {
            home.mRv.scrollBy(0, home.mRv.getHeight() / 2);
            Host.settle();
        }
        return home.mRv.findViewById(R.id.layout_day_container);
    }

    /** The 吉神 the almanac database holds for the day of that page. */
    private static String jishen(int position) {
        Calendar date = AlmanacUtils.getCalendarByPosition(position);
        int y = date.get(Calendar.YEAR);
        int m = date.get(Calendar.MONTH) + 1;
        int d = date.get(Calendar.DAY_OF_MONTH);
        SQLiteDatabase db = new DatabaseManager().openDatabase("jixiongyj.db", R.raw.jixiongyj);
        try (Cursor cursor = db.rawQuery("SELECT jishen FROM huanglijx WHERE gz=? AND yue=?",
                new String[]{AlmanacUtils.getDayGanzhi(y, m, d), String.valueOf(AlmanacUtils.getMonthIndex(y, m, d))})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            db.close();
        }
    }

    private static String shownJishen(HomeFragment home, int position) {
        View page = home.delegate.getAdapter().getActiveViews().get(position);
        return ((TextView) page.findViewById(R.id.tv_ji_shen)).getText().toString();
    }

    /** The user's finger drags across the day pager (fractions of its width) and lifts. */
    private static void swipe(View view, float fromX, float toX) throws Exception {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, view.getWidth() * (fromX + (toX - fromX) * i / 10), y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Host.settle();
    }
}
