package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.fragment.HomeTabJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J5: the daily-quote screen (DayMsgActivity), opened from the home tab's 每日一言 card on a start whose data
 * blocks are cached, shows the day's message.
 */
@RunWith(RobolectricTestRunner.class)
public class DayMsgJobTest {

    @Test
    public void dailyQuoteScreenFromTheHomeCardShowsTheDaysMessage() throws Exception {
        Host.main(); // the first start caches bid 113
        MainActivity main = Host.main();
        View card = HomeTabJobTest.dayCard(main);
        String message = ((TextView) card.findViewById(R.id.tv_day_message)).getText().toString();
        assertNotEquals("", message);

        card.performClick();
        DayMsgActivity screen = Host.next(main);
        ViewPager pages = screen.findViewById(R.id.mViewPager);
        View today = pages.findViewWithTag(pages.getCurrentItem());
        assertEquals(message, ((TextView) today.findViewById(R.id.tv_message)).getText().toString());
    }
}
