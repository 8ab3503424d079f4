package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.DaZhongJieQiFragment;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.fragment.JieqiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J25: the home holiday card's 更多 → 节气 lists this year's 24 solar terms in order, each on its date. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
public class SolarTermsJobTest {

    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满",
            "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};

    @Test
    public void solarTermTabListsTheYearsTermsWithTheirDates() throws Exception {
        MainActivity main = Host.main();
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        for (int i = 0; i < home.adapter.getItemCount() && Host.find(home.mRv, "更多 >") == null; i++) {
            home.mRv.scrollToPosition(i);
            Host.settle();
        }
        Host.tap(home.mRv, "更多 >");
        JieriJieqi2Activity screen = Host.next(main);
        Host.tap(screen.getWindow().getDecorView(), "节气");
        RecyclerView grid = Host.fragment(screen, JieqiFragment.class).getView().findViewById(R.id.mRecyclerView);
        String shown = Host.texts(grid);
        grid.scrollToPosition(TERMS.length - 1);
        Host.settle();
        shown += Host.texts(grid);

        // two terms a month, January's first, each on a day of this year
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < TERMS.length; i++) {
            Matcher term = Pattern.compile("\\[" + TERMS[i] + "\\] \\[(\\d{4})年(\\d{2})月\\d{2}日\\]").matcher(shown);
            assertTrue(shown, term.find());
            assertEquals(TERMS[i], year, Integer.parseInt(term.group(1)));
            assertEquals(TERMS[i], i / 2 + 1, Integer.parseInt(term.group(2)));
        }
        // a tab title is not the white under it (alpha aside), a term name has a width
        assertNotEquals(Color.WHITE, ((TextView) Host.find(screen.getWindow().getDecorView(), "节日")).getCurrentTextColor() | Color.BLACK);
        assertTrue(Host.find(grid, "冬至").getWidth() > 0);
    }

    /** The 节日 tab as the screen makes it on 5 January lists the 腊八节 of that month, before the lunar new year, with its lunar date. */
    @Test
    public void holidayTabEarlyInJanuaryListsThisMonthsLaba() throws Exception {
        JieRiJieQiActivity screen = Robolectric.buildActivity(JieRiJieQiActivity.class).setup().get();
        DaZhongJieQiFragment holidays = new DaZhongJieQiFragment();
        Bundle arguments = new Bundle();
        arguments.putString("time", "2026-01-05");
        holidays.setArguments(arguments);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, holidays).commitNow();
        Host.settle();

        String shown = Host.texts(holidays.getView().findViewById(R.id.mRecyclerView));
        assertTrue(shown, shown.contains("[腊八节] [农历腊月初八] [21天]"));
    }
}
