/*
 * Hosts two BirthdayFragment pages in a ViewPager under a two-tab strip, one for birthdays and one
 * for anniversaries. When the header's check icon is tapped, it returns the chosen entry's type to
 * the caller. initData reads the requested start tab and builds the tab entries. initViews sizes
 * the adapter from those entries and keeps the tabs and the pager on the same index in both
 * directions. onClick finds the fragment on the current page and finishes with RESULT_OK only if
 * that fragment yields a bean.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.BirthdayFragment;

import java.util.ArrayList;

public class AddJiNianRiActivity extends BaseAlarmActivity {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    /**
     * The adapter's page count comes from this list, so an empty list would leave the pager with
     * no pages.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private int initialItem; //初始选中的tab

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_ji_nian_ri;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initialItem = getIntent().getIntExtra("currentItem", 0);

        String[] titles = {"生日", "纪念日"};
        for (String title : titles) tabEntities.add(new TabEntity(title, 0, 0));
    }

    @Override
    public void initViews() {
        super.initViews();

        mIvRight.setImageResource(R.mipmap.icon_gou_white);

        BirthdayPagerAdapter adapter = new BirthdayPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both pages' fragments attached, so switching tabs
        // does not tear down the other page's views.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setTabData(tabEntities);
        // Tab taps drive the pager and page swipes drive the tabs, so both always show the same
        // index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The extra holds an entry type rather than a page index: 2 selects the anniversary page
        // at index 1, and any other value leaves page 0, birthdays.
        if (initialItem == 2) mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.iv_header_right)
    public void onClick(View view) {
        int currentItem = mViewPager.getCurrentItem();
        // The fragment is looked up through the fragment manager by pager id and page index,
        // because the FragmentPagerAdapter creates and holds the page fragments, not this
        // activity.
        Fragment fragment = AppUtils.findPagerFragment(getSupportFragmentManager(), R.id.viewPager, currentItem);
        if (fragment instanceof BirthdayFragment) {
            AlarmBean bean = ((BirthdayFragment) fragment).getBean();
            // A null bean leaves the activity open with nothing returned.
            if (bean != null) {
                Intent intent = new Intent();
                // Only the entry type goes back to the caller, not the bean itself.
                intent.putExtra("type", bean.getType());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    class BirthdayPagerAdapter extends FragmentPagerAdapter {

        public BirthdayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BirthdayFragment fragment = new BirthdayFragment();
            Bundle bundle = new Bundle();
            // Page 1 gets type 2 and page 0 gets type 5, matching the tab order 生日 then 纪念日.
            bundle.putInt("type", position == 1 ? 2 : 5);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles stay empty because the CommonTabLayout shows the labels, not the pager.
            return "";
        }

        @Override
        public int getCount() {
            return tabEntities.size();
        }
    }
}
