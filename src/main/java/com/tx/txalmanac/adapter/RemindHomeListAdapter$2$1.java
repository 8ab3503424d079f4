package com.tx.txalmanac.adapter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.event2.AlarmSelection;

import org.greenrobot.eventbus.EventBus;

class RemindHomeListAdapter$2$1 implements AlarmSelectListener {

    final RemindHomeListAdapter$2 adapter;

    RemindHomeListAdapter$2$1(RemindHomeListAdapter$2 adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAlarmSelected(AlarmBean alarm) {
        // Wraps the chosen alarm in an AlarmSelection and passes it to the default EventBus
        // through c.
        AlarmSelection selection = new AlarmSelection();
        selection.setAlarm(alarm);
        EventBus.getDefault().post(selection);
    }
}
