/*
 * A swipeable pager of day detail pages comes from the serialized day list in the launching
 * intent, with one tab per day. FragmentStatePagerAdapter builds each page from days, so the list
 * is read in initData before initViews sets up the adapter. The tab titles come from the same
 * list, and the start page is applied only when it falls inside the list.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dh.commonutilslib.DateUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.fragment.SevenDayWeatherFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 七日天气详情：extra "7dayWeather" 的每一天一页 SevenDayWeatherFragment，打开时停在 "pos"，标题为 "address"
 */
public class SevenDayWeatherActivity extends BaseActivity {

    private List<Weather7DayBean> days = new ArrayList<>();
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_seven_day_weather;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra is cast unchecked. A missing list leaves the empty default, which gives a
        // pager with no pages.
        List<Weather7DayBean> list = (List<Weather7DayBean>) getIntent().getSerializableExtra("7dayWeather");
        if (list != null) {
            days = list;
        }
        position = getIntent().getIntExtra("pos", 0);
    }

    @Override
    public void initViews() {
        mTvTitle.setText(getIntent().getStringExtra("address"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                SevenDayWeatherFragment fragment = new SevenDayWeatherFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("weather", days.get(i));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return days.size();
            }

            @Override
            public CharSequence getPageTitle(int i) {
                Weather7DayBean day = days.get(i);
                // “今天”“周三”之类的标题，没有时用日期
                if (!TextUtils.isEmpty(day.getTime_title()) || day.getDate() == null) {
                    return day.getTime_title();
                }
                return DateUtils.format(day.getDate(), "MM/dd");
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // An out-of-range "pos", such as 9 with 7 days, or a negative one, is ignored and the
        // pager stays on page 0.
        if (position >= 0 && position < days.size()) {
            viewPager.setCurrentItem(position);
        }
    }
}
