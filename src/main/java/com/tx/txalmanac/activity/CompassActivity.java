/*
 * Shows a two-tab screen in which a custom TabLayout sits over a ViewPager, and two small
 * listeners keep the pair in step. Tapping a tab moves the pager, and swiping the pager highlights
 * the matching tab. The static start method packs the chosen Calendar and the ShenFangweiBean into
 * the Intent as serializable extras, and initData reads them back under the same keys. initData
 * also builds the tab list, which must be filled before initViews hands it to mTabLayout.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.header.IndexListener;
import com.tx.txalmanac.view.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 罗盘
 */

public class CompassActivity extends BaseActivity {

    @BindView(R.id.commonTab)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    ArrayList<TabBean> tabs = new ArrayList<>();
    Calendar chooseCalendar;
    AlmanacLocalData.DataBean.ShenFangweiBean shenFangwei;

    /**
     * The extra keys "chooseCalendar" and "shenFangwei" must match the strings that initData
     * reads; otherwise the fields come back null.
     */
    public static void start(Context context, Calendar chooseCalendar, AlmanacLocalData.DataBean.ShenFangweiBean
            shenFangwei) {
        Intent starter = new Intent(context, CompassActivity.class);
        starter.putExtra("chooseCalendar", chooseCalendar);
        starter.putExtra("shenFangwei", shenFangwei);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return 2131427374;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chooseCalendar = (Calendar) getIntent().getSerializableExtra("chooseCalendar");

        // Each title becomes one TabBean in this order, so tab index 0 is the first title and
        // index 1 is the second.
        String[] tabTitles = new String[] { "吉神方位", "九宫飞星" };
        for (String str : tabTitles) {
            TabBean item = new TabBean();
            item.setTitle(str);
            tabs.add(item);
        }

        shenFangwei = (AlmanacLocalData.DataBean.ShenFangweiBean) getIntent().getSerializableExtra("shenFangwei");
    }

    @Override
    public void initViews() {
        // The adapter gets this activity, so it can reach chooseCalendar and shenFangwei once
        // initData has set them.
        CompassPagerAdapter pagerAdapter = new CompassPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setTabs(tabs);
        mTabLayout.setOnTabSelectedListener(new TabIndexListener(this));

        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    static class TabIndexListener implements IndexListener {
        final CompassActivity activity;

        TabIndexListener(CompassActivity compassactivity) {
            this.activity = compassactivity;
        }

        @Override
        public void onIndexSelected(int i) {
            // Passing false jumps straight to the page with no smooth-scroll animation.
            this.activity.mViewPager.setCurrentItem(i, false);
        }
    }

    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        final CompassActivity activity;

        PageChangeListener(CompassActivity compassactivity) {
            this.activity = compassactivity;
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Called after a swipe settles on page i, so the tab strip follows the pager.
            this.activity.mTabLayout.selectTab(i);
        }
    }
}
