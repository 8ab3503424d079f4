package com.tx.txalmanac.adapter;

import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;

class RemindHomeListAdapter$1 implements View.OnClickListener {
    final RemindHomeListAdapter adapter;

    RemindHomeListAdapter$1(RemindHomeListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // This key must match the one used when binding, which stores the AlarmBean on the row.
        AlarmBean alarm = (AlarmBean)v.getTag(R.id.tag);
        // Types 1 and 2 open the same detail screen; any type not listed ignores the click.
        switch (alarm.getType()) {
            case 1:
            case 2: {
                ScheduleDetailActivity.start(this.adapter.context, alarm);
                break;
            }
            case 4: {
                AlarmClockDetailActivity.start(this.adapter.context, alarm);
                break;
            }
            case 5: {
                BirthdayDetailActivity.start(this.adapter.context, alarm);
                break;
            }
            case 6: {
                BeiwangluDetailActivity.start(this.adapter.context, alarm);
                break;
            }
            default: {
                break;
            }
        }
    }
}
