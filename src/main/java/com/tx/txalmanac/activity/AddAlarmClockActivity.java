/*
 * Hosts an AlarmClockFragment to create an alarm, or to edit one when the launching intent carries
 * an "alarmBean" extra, and returns the result to the caller. Tapping the header's right button
 * makes the fragment save first. The activity then finishes with RESULT_OK, attaching the
 * fragment's alarmBean under the same key when there is one.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.fragment.AlarmClockFragment;

/**
 * <p>
 * 添加闹钟
 */

public class AddAlarmClockActivity extends BaseAlarmActivity {
    //上个界面传入闹钟数据时作为闹钟修改界面
    private AlarmBean alarmBean;
    private AlarmClockFragment alarmFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_alarm_clock;
    }

    @Override
    public void initData(Bundle savefInstance) {
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvTitle.setText("添加闹钟");
        mTvRightTitle.setText("储存");
        alarmFragment = new AlarmClockFragment();
        if (alarmBean != null) {
            //如果闹钟数据不为空，则为修改
            Bundle bundle = new Bundle();
            bundle.putSerializable("alarmBean", alarmBean);
            // Without arguments the fragment starts empty, as a new alarm.
            alarmFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, alarmFragment);
        // commitAllowingStateLoss lets the replace go through even if the activity's state has
        // already been saved.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tv_header_right)
    public void onClick(View view) {
        AlarmBean alarmBean = null;
        if (alarmFragment != null) {
            // Save first, so the fragment's alarmBean reflects what the user entered.
            alarmFragment.saveAlarm();
            alarmBean = alarmFragment.alarmBean;
        }
        // The caller gets RESULT_OK either way; only the presence of the extra tells it whether an
        // alarm came back.
        if (alarmBean == null) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("alarmBean", alarmBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
