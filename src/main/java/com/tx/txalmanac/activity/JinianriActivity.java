/*
 * Hosts a tabbed pager of anniversary list fragments, one page per string in array_jinianri, and
 * keeps the tab strip and the pager in step in both directions. initData must fill tabEntities
 * before initViews, because that list gives both the tab labels and the adapter's page count. The
 * header's right icon opens AddJiNianRiActivity for result; an OK result for request 31 reloads
 * pages, and an OK result for request 32 pushes an edited bean into them. Page 0 is always
 * touched, plus page 1 for type 5 or page 2 for type 2.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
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
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.JiNianRiListFragment;

import java.util.ArrayList;

public class JinianriActivity extends BaseAlarmActivity {


    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    /**
     * Filled once in initData; its size is the pager's page count and its entries are the tab
     * strip's labels.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_jinianri;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One tab is added for each string in the array, in array order, so page index equals
        // array index.
        String[] tabs = getResources().getStringArray(R.array.array_jinianri);
        for (String str : tabs) {
            tabEntities.add(new TabEntity(str,0,0));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvTitle.setText("节日");
        mIvRight.setImageResource(R.mipmap.icon_add_white);

        JiNianRiPagerAdapter adapter = new JiNianRiPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Pages within three of the current one keep their fragments, so the list pages stay
        // attached when the code below looks them up by position.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setTabData(tabEntities);

        //设置ViewPager与TabLayout的关联
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int currentTab) {
                // Tab to pager; the listener on the pager does the reverse, and together they keep
                // both showing the same index.
                mViewPager.setCurrentItem(currentTab);
            }

            @Override
            public void onTabReselect(int currentTab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager to tab, for swipes that change the page without touching the tabs.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.iv_header_right})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_header_right:
                Intent intent = new Intent(this, AddJiNianRiActivity.class);
                // Passes the visible page index under "currentItem" so the add screen receives the
                // page it was opened from.
                intent.putExtra("currentItem", mViewPager.getCurrentItem());
                // Request code 31 is matched in onActivityResult, which reloads the affected
                // pages.
                startActivityForResult(intent, 31);
                break;
            default:
                break;
        }
    }

    class JiNianRiPagerAdapter extends FragmentPagerAdapter {

        public JiNianRiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists for that position
            // yet; the fragment gets its page index under "position".
            JiNianRiListFragment fragment = new JiNianRiListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabEntities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the labels are drawn by CommonTabLayout from tabEntities,
            // not by the pager.
            return "";
        }
    }


    /**
     * 刷新分页的列表
     */
    public void refreshFragments(int type){
        // Page 0 is always reloaded; index ends at 1, so type 5 next reloads page 1, while type 2
        // steps index to 2 and reloads page 2. Any other type reloads page 0 only.
        int index = 0;
        JiNianRiListFragment jnrListFragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index++);
        jnrListFragment.loadAlarms();
        if(type==5){
            jnrListFragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index++);
            jnrListFragment.loadAlarms();
        }else if(type==2){
            index++;
            jnrListFragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index);
            jnrListFragment.loadAlarms();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled; a cancelled result changes nothing.
        if(requestCode==31&&resultCode== Activity.RESULT_OK){
            if(data!=null){
                // A missing "type" extra gives 0, which reloads page 0 only.
                int type = data.getIntExtra("type",0);
                refreshFragments(type);
            }
        }else if(requestCode==32&&resultCode== Activity.RESULT_OK){
            if(data!=null){
                // Page choice matches refreshFragments, but the given bean is updated in the lists
                // rather than reloading them.
                AlarmBean alarmBean = (AlarmBean) data.getSerializableExtra("jinianriBean");
                if(alarmBean!=null){
                    JiNianRiListFragment fragment = null;
                    int index = 0;
                    fragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index++);
                    fragment.updateAlarm(alarmBean);
                    if(alarmBean.getType()==5){
                        fragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index++);
                        fragment.updateAlarm(alarmBean);
                    }else if(alarmBean.getType()==2){
                        index++;
                        fragment = (JiNianRiListFragment) AppUtils.getViewPagerFragment(getSupportFragmentManager(), R.id.viewPager, index);
                        fragment.updateAlarm(alarmBean);
                    }
                }
            }
        }


    }

}
