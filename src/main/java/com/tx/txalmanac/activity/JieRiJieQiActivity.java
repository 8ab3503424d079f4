/*
 * Tab screen with three fragment pages kept in step with a CommonTabLayout. initData builds the
 * tab titles, which also set the page count. initViews then wires up the pager adapter and two
 * listeners: tapping a tab moves the pager, and swiping moves the tab highlight.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dh.commonutilslib.DateUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.DaZhongJieQiFragment;
import com.tx.txalmanac.fragment.JieRiFragment;
import com.tx.txalmanac.fragment.JieqiFragment;

import java.util.ArrayList;

/**
 * 节假日、节日、节气：三个标签页分别为今年放假安排（JieRiFragment）、今天起的节日（DaZhongJieQiFragment）、
 * 今年节气（JieqiFragment）。
 */
public class JieRiJieQiActivity extends BaseActivity {

    @BindView(R.id.commonTab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Shared by the tab layout and the adapter's getCount, so it must be filled before the pager
     * asks for a count.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_jieri_jieqi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        for (String title : new String[]{"节假日", "节日", "节气"}) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("节假日");
        // Computed once per initViews call, so pages created later still get the same date, even
        // after midnight.
        final String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only page 0 is created without arguments.
                if (position == 0) {
                    return new JieRiFragment();
                }
                // Pages 1 and 2 get today's date under the key "time"; any position from 2 up
                // falls through to JieqiFragment.
                Fragment fragment = position == 1 ? new DaZhongJieQiFragment() : new JieqiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("time", today);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabEntities.size();
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not tear down a page's view.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in line with swipes; taps go the other way, through
                // onTabSelect.
                mTabLayout.setCurrentTab(position);
            }
        });
    }
}
