package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.view.View;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.DeleteDialog2;

class RemindHomeListAdapter$2 implements View.OnLongClickListener {

    final RemindHomeListAdapter adapter;

    RemindHomeListAdapter$2(RemindHomeListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        AlarmBean alarm = (AlarmBean)v.getTag(R.id.tag);
        // The adapter's context must be an Activity, or this cast fails.
        DeleteDialog2.showAlarmDialog(((Activity)this.adapter.context), alarm, new RemindHomeListAdapter$2$1(this));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
