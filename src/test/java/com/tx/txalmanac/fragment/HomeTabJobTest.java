package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tx.txalmanac.Host;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * J2, the home tab (HomeFragment): the 每日一言 card on a start whose data blocks are cached.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    @Test
    public void secondStartShowsTheDailyQuoteCardFromTheCache() throws Exception {
        String firstStart = Host.texts(dayCard(Host.main())); // fetches bid 113 and caches it
        assertTrue(firstStart, firstStart.contains(String.format("[%02d]", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
        assertEquals(firstStart, Host.texts(dayCard(Host.main())));
    }

    private static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The 每日一言 card, the user having scrolled the home list down to it. */
    public static View dayCard(MainActivity main) throws Exception {
        HomeFragment home = home(main);
        for (int i = 0; i < 10 && home.mRv.findViewById(R.id.layout_day_container) == null; i++) {
            home.mRv.scrollBy(0, home.mRv.getHeight() / 2);
            Host.settle();
        }
        return home.mRv.findViewById(R.id.layout_day_container);
    }
}
