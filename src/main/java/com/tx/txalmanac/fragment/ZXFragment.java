/*
 * Hosts a tab bar over a view pager, with one page for each entry of the news_sub_title string
 * array. initData must run before initViews, because both the adapter count and the tab padding
 * depend on titles. Selecting a page finds that page's child fragment and tells it to load its
 * tab. Pages other than the first therefore load when they are shown.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.UiUtils;

public class ZXFragment extends BaseFragment{

    /**
     * Shared with ZXPagerAdapter, which reads both its length and its entries.
     */
    String[] titles;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    public void initData(Bundle bundle) {
        titles = context.getResources().getStringArray(R.array.news_sub_title);
    }

    @Override
    public void initViews(View view) {
        ZXPagerAdapter adapter = new ZXPagerAdapter(this, getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(int position) {
                // Looks up the child fragment shown at this pager position; a missing fragment or
                // another type fails the instanceof test and is skipped.
                Fragment fragment = BitmapUtils.findFragment(getChildFragmentManager(), R.id.view_pager, position);
                if (fragment instanceof ZXSubFragment) {
                    ((ZXSubFragment) fragment).loadTab(position);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Tab margin is half of one tab's share of the screen width minus 20 dp, using integer
        // division; e.g. 1080 px with 6 titles and 20 dp = 60 px gives 1080/6/2 − 60 = 30 px on
        // each side.
        int padding = DensityUtils.getScreenWidth(context) / titles.length / 2 - DensityUtils.dp2px(context, 20);
        UiUtils.setTabStripMargins(mTabLayout, padding, padding);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zx_news;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
