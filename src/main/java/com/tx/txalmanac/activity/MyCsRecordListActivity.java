/*
 * Hosts two record pages, unfinished and finished, in a ViewPager that is kept in step with a tab
 * bar. EventBus events and dialog callbacks are passed on to whichever page fragment is current.
 * currentPosition tracks the selected page. After a login, pages that are not showing are flagged
 * needRefresh and reload only when they are next selected, behind a loading dialog. The EventBus
 * registration made in initData is undone in onDestroy.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.event.OrderInfoHolder;
import com.tx.txalmanac.fragment.MyCsRecordFragment;
import com.tx.txalmanac.permission.AlipayPermissionUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCsRecordListActivity extends AlipayPermissionsActivity  {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Filled in initData and passed to the tab bar by setTabData in initViews.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    int from;
    int currentPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cs_record_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        from = getIntent().getIntExtra("from", 0);
        String[] tabs = new String[]{"未完成", "已完成"};
        for (String tab : tabs) {
            tabEntities.add(new TabEntity(tab, 0, 0));
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("在线测算");
        mTabLayout.setTabData(tabEntities);
        // The tab bar and the pager are synced both ways: selecting a tab moves the pager, and
        // selecting a page moves the tab bar in onPageSelected.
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
                currentPosition = position;
                mTabLayout.setCurrentTab(position);
                Fragment fragment = getFragment(position);
                if (fragment instanceof MyCsRecordFragment) {
                    MyCsRecordFragment fragment1 = (MyCsRecordFragment) fragment;
                    // A page flagged after a login reloads once, when it is selected, and its flag
                    // is cleared first so it will not reload again on later selection.
                    if (fragment1.isNeedRefresh()) {
                        fragment1.setNeedRefresh(false);
                        LoadingDialogUtils.show(context);
                        fragment1.loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CsRecordPagerAdapter adapter = new CsRecordPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // currentPosition is still 0 unless a page was selected earlier, so the first page is
        // shown at start.
        mViewPager.setCurrentItem(currentPosition);

    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onStart2() {
        // Asks for the permissions the base activity needs, when they have not yet been granted.
        AlipayPermissionUtil.requestPermissionsIfNeeded(this);
    }


    @Override
    public void onDialogDismissed() {
        super.onDialogDismissed();
        // Only the page currently in view receives the dismissal.
        Fragment fragment = getFragment(currentPosition);
        if (fragment instanceof MyCsRecordFragment) {
            ((MyCsRecordFragment)fragment).handleDialogDismissed();
        }

    }

    private Fragment getFragment(int position) {
        // Fragments are looked up in the fragment manager by container id and position rather than
        // kept in fields, so a fragment the manager recreated is still found.
        return BitmapUtils.findFragment(getSupportFragmentManager(), R.id.viewPager, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(CommonBean event) {
        // Payment results go only to the page in view.
        Fragment fragment = getFragment(currentPosition);
        if (fragment instanceof MyCsRecordFragment) {
            ((MyCsRecordFragment)fragment).handlePayResult(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCsList(OrderInfoHolder event) {
        Fragment fragment = getFragment(currentPosition);
        if (fragment instanceof MyCsRecordFragment) {
            ((MyCsRecordFragment)fragment).updateOrderInfo(event.getOrderInfo());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {

        // The loop flags each page before the current one as needing a refresh and reloads the
        // current page now; break stops at the current page. Example: with currentPosition 1, page
        // 0 is flagged and page 1 reloads immediately.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = getFragment(i);
            if (i == currentPosition) {
                MyCsRecordFragment fragment1 = (MyCsRecordFragment)fragment;
                LoadingDialogUtils.show(context);
                fragment1.loadData();
                break;
            } else {
                ((MyCsRecordFragment)fragment).setNeedRefresh(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page timing starts in onResume and ends in onPause under the same page name, so each
        // visible stretch is counted once.
        StatService.onPageStart(context, "在线测算列表页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "在线测算列表页面");
    }


}
