/*
 * Builds a row of text tabs above a pager that cannot be swiped, with one web page per item the
 * presenter returns. initView sizes the status-bar spacer, shows a loading indicator and asks the
 * presenter for lectures; the presenter answers through showLectures or showLoadError. A tab click
 * recolors the tabs and jumps the pager without animation, and selecting a page reloads its web
 * fragment. The fragment registers with EventBus in initData and unregisters in onDestroy, so a
 * login event can reload the visible page and flag every other page fragment for reload.
 */
package com.tx.txalmanac.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonlibrary.utils.LoadingUtils;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.ScreenUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.commonwebviewlib.WebViewCommonFragment;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.mvp.LectureContract;
import com.tx.txalmanac.mvp.LecturePresenter;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LectureFragment extends BaseMVPFragment implements LectureContract.LectureView {


    @BindView(R.id.layout_lecture_header)
    LinearLayout mLayoutLectureHeader;
    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;


    @BindView(R.id.viewPager)
    CustomViewPager customViewPager;
    /**
     * Tabs are kept in pager order, so a tab's index equals both its tag and its page number.
     */
    private List<TextView> headerTabs = new ArrayList<TextView>();
    /**
     * Index of the highlighted tab; a click on this tab does nothing.
     */
    private int currentPosition = 0;


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable newPresenter. initView casts mPresenter to
        // LecturePresenter, so any replacement must still be one.
        return newPresenter();
    }

    @Override
    public void showLectures(List<BaseCSItem> items) {
        // Closes the loading indicator that initView opened before the request.
        LoadingUtils.dismiss();

        // Old tabs are removed and the position reset, so a repeated call does not duplicate tabs
        // and the state matches the highlighted first tab.
        mLayoutLectureHeader.removeAllViews();
        headerTabs.clear();
        currentPosition = 0;

        for (int i = 0; i < items.size(); i++) {
            BaseCSItem item = items.get(i);

            TextView fragmentTV = new TextView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.BOTTOM;

            // The first tab gets the highlight color and no margin; each later tab gets a 25dp
            // left gap and the normal color.
            if (i == 0) {
                fragmentTV.setTextColor(Color.parseColor("#ec5b2a"));

            } else {

                params.setMargins(ScreenUtils.dp2px(mContext, 25.0F), 0, 0, 0);
                fragmentTV.setTextColor(Color.parseColor("#848493"));
            }
            fragmentTV.setLayoutParams(params);

            fragmentTV.setText(item.getTitle());

            fragmentTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The sp value is converted to pixels and set in COMPLEX_UNIT_PX, so the system does
            // not scale the font again.
            fragmentTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2px(mContext, 15f));
            // The index stored here is read back by the click listener to pick the page.
            fragmentTV.setTag(i);
            fragmentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    int tag = (int) view.getTag();
                    // Example with three tabs: currentPosition is 0 and tab 2 is tapped. The loop
                    // highlights tab 2, resets tabs 0 and 1, records 2, and the pager jumps
                    // straight to page 2.
                    if (currentPosition != tag) {
                        for (int i = 0; i < headerTabs.size(); i++) {
                            TextView tv = headerTabs.get(i);

                            if (i == tag) {
                                tv.setTextColor(Color.parseColor("#ec5b2a"));

                            } else {

                                tv.setTextColor(Color.parseColor("#848493"));
                            }

                        }
                        currentPosition = tag;

                        // Changing the item fires onPageSelected, which reloads the newly shown
                        // page.
                        customViewPager.setCurrentItem(tag,false);

                    }
                }
            });
            mLayoutLectureHeader.addView(fragmentTV);

            headerTabs.add(fragmentTV);

        }


        // A fresh adapter is built on the child fragment manager, so the page fragments belong to
        // this fragment.
        LecturePagerAdapter lecturePagerAdapter=new LecturePagerAdapter(getChildFragmentManager(),items);

        customViewPager.setAdapter(lecturePagerAdapter);

    }

    /**
     * The adapter is an inner class so getItem can read the outer fragment's mContext.
     */
    class LecturePagerAdapter extends FragmentPagerAdapter {

        private List<BaseCSItem> items = null;
        public LecturePagerAdapter(FragmentManager fm,List<BaseCSItem> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position, so each page's web fragment is created once per manager.
            WebViewFragment fragment=new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("from", LectureFragment.class.getName());
            // The page address comes from the item's URL, passed through UrlUtils.buildUrl with
            // the context and the value 32.
            bundle.putString("jumpUrl", UrlUtils.buildUrl(LectureFragment.this.mContext, items.get(i).getUrl(), 32));
            bundle.putBoolean("isNeedShowBottomNav", true);
            bundle.putBoolean("isNeedShowBottomRefreshBtn", true);


            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return items==null?0:items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }

    }

    @Override
    public void showLoadError(int errorType, String msg) {
        // Only a generic failure toast is shown; errorType and msg are not used.
        LoadingUtils.dismiss();
        ToastUtils.show(mContext, R.string.s_load_failed);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lecture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Registration is required for loginSuccess to receive events; it is undone in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView(View view) {

        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = UiUtils.getStatusBarHeight(mContext);
        mViewStatusBarPlace.setLayoutParams(layoutParams);

        // With swiping off, pages change only through tab clicks, which keeps the tab colors in
        // step with the pager.
        customViewPager.setCanScroll(false);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Finds the page fragment at index i in the child manager. Only a
                // WebViewCommonFragment is reloaded; anything else, including null, is skipped.
                Fragment fragment = AppUtils.getFragment(getChildFragmentManager(), R.id.viewPager, i);

                if((fragment instanceof WebViewCommonFragment)) {

                    WebViewCommonFragment wvf=(WebViewCommonFragment)fragment;
                    wvf.reload();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The request is asynchronous; showLectures or showLoadError closes this indicator.
        LoadingUtils.show(mContext);

        ((LecturePresenter) mPresenter).loadLectures("101", "2");

    }

    protected LecturePresenter newPresenter() {

        return new LecturePresenter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivery on the main thread lets the handler touch fragments and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {

        refreshWebViews();
    }


    // Reloads the visible page now and marks the other pages for reload.
    private void refreshWebViews() {

        int currentIndex = customViewPager.getCurrentItem();

        Fragment currentWvf = AppUtils.getFragment(getChildFragmentManager(), R.id.viewPager, currentIndex);
        if ((currentWvf instanceof WebViewCommonFragment)) {

            WebViewCommonFragment wvf=(WebViewCommonFragment)currentWvf;
            // The visible page is both flagged and reloaded at once, so the logged-in state shows
            // without the user switching tabs.
            wvf.setNeedReload(true);
            wvf.reload();
        }

        // The number of tabs is used as the page count. Pages whose fragment is not found fail the
        // instanceof check and are skipped.
        for (int i = 0; i < headerTabs.size(); i++) {

            if (i != currentIndex) {


                Fragment wvf1 = AppUtils.getFragment(getChildFragmentManager(), R.id.viewPager, i);

                if((wvf1 instanceof WebViewCommonFragment)) {

                    WebViewCommonFragment wvf=(WebViewCommonFragment)wvf1;
                    wvf.setNeedReload(true);
                }
            }
        }

    }
}
