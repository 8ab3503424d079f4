/*
 * Lets the user pick a sound from two tabs, system ringtones and phone ringtones, shown as pages
 * of a ViewPager, and returns the choice to the caller. initData reads ringPath and builds the tab
 * labels. initViews inflates the tab strip from a ViewStub and links it to the pager, so tab taps
 * and page swipes keep each other in step. The right header icon reads the checked audio from the
 * visible page's AudioListFragment and finishes with it as the activity result.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.BitmapUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.AudioListFragment;

import java.util.ArrayList;

/**
 * @description  音效列表
 */
public class AudioListActivity extends BaseAlarmActivity {
    /**
     * Assigned only in initViews after the stub is inflated, and null before that.
     */
    CommonTabLayout tabLayout;
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    String ringPath;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_stub_tab)
    ViewStub mViewStubTab;
    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_list;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        ringPath = getIntent().getStringExtra("ringPath");
        // Tab positions are used directly as pager positions, so the order of these labels must
        // match the adapter's page order.
        for (String s : new String[]{"系统铃声", "手机铃声"}) {
            tabEntities.add(new TabEntity(s, 0,0));
        }
    }
    @Override
    public void initViews() {
        super.initViews();
        // A ViewStub can be inflated only once, so running initViews a second time would fail
        // here.
        View view = mViewStubTab.inflate();
        tabLayout = (CommonTabLayout)view.findViewById(R.id.tab);
        mIvRight.setImageResource(R.drawable.icon_right_ok);

        AudioPagerAdapter adapter = new AudioPagerAdapter(this,getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 3 keeps both pages alive, so switching tabs does not recreate a fragment and
        // lose its checked item.
        mViewPager.setOffscreenPageLimit(3);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches the page without the scroll animation.
                mViewPager.setCurrentItem(position, false);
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
                // Keeps the tab strip in step when the page changes by a swipe.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @OnClick({R.id.iv_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_right:
                // The fragment on the visible page is found through the pager id and the current
                // index. If it is not an AudioListFragment, no result is set and the screen stays
                // open.
                Fragment fragment = BitmapUtils.findFragment(getSupportFragmentManager(), R.id.view_pager, mViewPager.getCurrentItem());
                if( fragment instanceof AudioListFragment){
                    AudioListFragment audioListFragment = (AudioListFragment) fragment;
                    // Whatever getCheckedAudio returns, including null, is sent back under the
                    // extra named audioBean.
                    AudioBean audioBean = audioListFragment.getCheckedAudio();
                    Intent backIntent = new Intent();
                    backIntent.putExtra("audioBean",audioBean);
                    setResult(Activity.RESULT_OK,backIntent);
                    finish();
                }
                break;
        }
    }
}
