package com.tx.txalmanac.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dh.commonutilslib.ViewUtils;

import java.util.Calendar;

class BirthdayDetailActivity$1 extends Handler {
    final BirthdayDetailActivity activity;

    BirthdayDetailActivity$1(BirthdayDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            Calendar calendar = (Calendar)message.obj;
            // The remaining time is measured against the clock on each tick, so delays in delivery
            // do not accumulate.
            long countdown = calendar.getTimeInMillis() - System.currentTimeMillis();
            if(countdown <= 0L) {
                activity.mTvGuoqi.setText("\u5DF2\u8FC7\u671F");
                ViewUtils.invisibleViews(new View[] {
                    activity.mGroup
                });
            } else
            if(!BirthdayDetailActivity.refreshCountdown(activity, countdown)) {
                Message message1 = Message.obtain();
                message1.what = 0;
                message1.obj = calendar;
                activity.handler.sendMessageDelayed(message1, 1000L);
            }
            break;
        }
    }
}
