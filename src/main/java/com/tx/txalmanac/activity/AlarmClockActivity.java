/*
 * Shows the alarm clock layout with an EmptyPresenter; it reads no intent data and binds no views
 * of its own.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;

import com.tx.txalmanac.R;
import com.tx.txalmanac.presenter.EmptyPresenter;

public class AlarmClockActivity extends BaseMVPActivity {

    @Override
    protected EmptyPresenter createPresenter() {
        return createEmptyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupAlarmClock();
    }

    private void setupAlarmClock() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Factory that createPresenter calls; a subclass can override it to supply a different
     * EmptyPresenter.
     */
    protected EmptyPresenter createEmptyPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
