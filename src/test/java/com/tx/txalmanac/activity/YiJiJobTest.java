/*
 * Checks the auspicious-day search screen, both opened from the home page and built alone. The
 * first test opens it from 搬家 and checks the date range and the header row's count. It then picks
 * the first listed day and hands the search screen's result back to MainActivity by hand. Finally
 * it checks that the home almanac shows that day and that its 宜 dialog includes 移徙. The second
 * test builds the screen with the 开市 keyword and turns the end year on by one to hit the range
 * limit.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * J4: the 吉日查询 card's "搬家" lists the days of the next 180 days that are good for moving (移徙 in jixiongyj.db);
 * the day the user picks comes back to the almanac page, whose 宜 has 移徙.
 */
@RunWith(RobolectricTestRunner.class)
public class YiJiJobTest {

    @Test
    public void aDayGoodForMovingGoesBackToTheAlmanacPage() throws Exception {
        MainActivity main = Host.main();
        HomeFragment home = Host.fragment(main, HomeFragment.class);
        home.mRv.scrollToPosition(1); // the card under the day page
        Host.settle();
        Host.tap(home.mRv, "搬家");
        YiJiActivity search = Host.next(main);
        ListView days = search.findViewById(R.id.list_view);
        // The list fills later; a count above one means at least one day row below the header.
        Host.waitFor(() -> days.getCount() > 1);

        SimpleDateFormat shown = new SimpleDateFormat("yyyy.MM.dd");
        Calendar end = Calendar.getInstance();
        String today = shown.format(end.getTime());
        // Today plus 180 days is the expected end. Both labels are compared by prefix in
        // yyyy.MM.dd form, so anything a label adds after the date is ignored.
        end.add(Calendar.DATE, 180);
        assertTrue(((TextView) search.findViewById(R.id.startDate)).getText().toString().startsWith(today));
        assertTrue(((TextView) search.findViewById(R.id.endDate)).getText().toString().startsWith(shown.format(end.getTime())));
        // The header counts every row but itself: with 12 rows, the text must read 近期宜搬家的日子共有11天.
        assertNotNull(Host.find(days, "近期宜搬家的日子共有" + (days.getCount() - 1) + "天")); // the header is the first row

        // Adapter position 1 is the first day row; subtracting the first visible position turns it
        // into an index among the visible children.
        View first = days.getChildAt(1 - days.getFirstVisiblePosition());
        String[] yearMonth = ((TextView) first.findViewById(R.id.tv_xinli_year)).getText().toString().split("\\."); // 2026.03
        String day = ((TextView) first.findViewById(R.id.tv_xinli_day)).getText().toString();
        // Rebuilt as year.month.day, for example 2026.03 and 15 give 2026.03.15, which is compared
        // as a string with today's yyyy.MM.dd.
        assertTrue(String.join(".", yearMonth[0], yearMonth[1], day).compareTo(today) >= 0);
        days.performItemClick(first, 1, 0);
        assertTrue(search.isFinishing());
        // The result code and intent that the search screen set are handed to MainActivity through
        // its shadow, as the platform would deliver them.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Host.settle();

        // Parsing drops the leading zero, so 03 becomes 3, matching a title such as 2026年3月 and
        // the page's 3月15日.
        int month = Integer.parseInt(yearMonth[1]);
        assertEquals(yearMonth[0] + "年" + month + "月", home.mTvAlmanacTime.getText().toString());
        View page = ((AlmanacAdapter3) home.viewPager.getAdapter()).getActiveViews().get(home.viewPager.getCurrentItem());
        assertTrue(Host.texts(page), Host.texts(page).contains("[" + yearMonth[0] + "年/" + month + "月" + Integer.parseInt(day) + "日/"));
        Host.tap(page, "宜");
        Dialog yi = Host.dialog("今日宜");
        assertNotNull(yi);
        assertNotNull(Host.texts(yi.getWindow().getDecorView()), Host.find(yi.getWindow().getDecorView(), "移徙"));
    }

    /** The range holds 180 days at most: an end a year on is refused and the range stays. */
    @Test
    public void anEndMoreThan180DaysOnIsRefused() throws Exception {
        YiJiActivity search = Robolectric.buildActivity(YiJiActivity.class, new Intent().putExtra("keyword", "开市")).setup().get();
        View content = search.findViewById(android.R.id.content);
        TextView end = search.findViewById(R.id.endDate);
        String range = end.getText().toString();
        end.performClick();
        WheelView year = Host.view(content, WheelView.class);
        // A year past the current end lies beyond 180 days from the start, so 确定 must be refused.
        year.setCurrentItem(year.getCurrentItem() + 1); // the user turns the year one on
        Host.tap(content, "确定");
        assertEquals("结束时间与开始时间只能在180天内", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the end label as it was.
        assertEquals(range, end.getText().toString());
    }
}
