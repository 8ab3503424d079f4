/*
 * Shows the weather alarms for the city in the "cityBean" extra, one ViewPager page per alarm.
 * initData reads the city, and initViews looks up the pager and indicator and then asks the
 * presenter to load alarms by area id and Chinese name. The presenter answers through showAlarms,
 * which sets the pager adapter and decides whether the dot indicator appears. initViews relies on
 * initData having run first, because it reads city.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlarmPagerAdapter;
import com.tx.txalmanac.bean.AlarmData;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.presenter.AlarmPresenter4;
import com.tx.txalmanac.presenter.AlarmView4;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * 天气预警：extra "cityBean" 的城市的全部预警，每条一页
 */
public class WeatherAlarmActivity extends BaseMVPActivity<AlarmPresenter4> implements AlarmView4 {

    private CityBean city;
    private ViewPager mViewPager;
    private CirclePageIndicator mIndicator;

    @Override
    protected AlarmPresenter4 createPresenter() {
        return new AlarmPresenter4();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        city = (CityBean) getIntent().getSerializableExtra("cityBean");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("预警信息");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Without a city there is nothing to load, so the page closes before any presenter call is
        // made.
        if (city == null) {
            finish();
            return;
        }
        mPresenter.loadAlarms(city.getAreaId(), city.getNameCn());
    }

    @Override
    public void showAlarms(List<AlarmData> alarmList) {
        // The city goes to the adapter along with the list. A null list reaches the adapter
        // unchanged and then takes the else branch, which hides the dots.
        mViewPager.setAdapter(new AlarmPagerAdapter(this, alarmList, city));
        // 只有一条预警时不显示圆点
        if (alarmList != null && alarmList.size() > 1) {
            // Bound only after setAdapter, because the indicator takes its page count from the
            // pager's adapter.
            mIndicator.setViewPager(mViewPager);
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void detachView() {
    }
}
