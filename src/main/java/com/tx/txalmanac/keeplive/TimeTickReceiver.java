/*
 * On each minute tick from the receiver that KeepAliveManager registers, sends four weather widget
 * check broadcasts in a fixed order.
 */
package com.tx.txalmanac.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonlibrary.utils.BroadcastUtils;
import com.dh.commonutilslib.LogUtils;

/**
 * 更新下天气
 */
class TimeTickReceiver extends BroadcastReceiver {
    final KeepAliveManager manager;

    TimeTickReceiver(final KeepAliveManager manager) {
        super();
        this.manager = manager;
    }

    public void onReceive(final Context context, final Intent intent) {
        LogUtils.log("dh", "time_tick---------");
        String action = intent.getAction();
        // Any non-empty action triggers the broadcasts. Only TIME_TICK passes this receiver's
        // filter.
        if (!TextUtils.isEmpty(action)) {
            BroadcastUtils.sendBroadcast(context, "com.txhl.txalmanac_weatherwidget_CHECK");
            BroadcastUtils.sendBroadcast(context, "com.txhl.txalmanac_weatherwidget_CHECK2");
            BroadcastUtils.sendBroadcast(context, "com.txhl.txalmanac_weatherwidget_CHECK3");
            BroadcastUtils.sendBroadcast(context, "com.txhl.txalmanac_weatherwidget_CHECK4");
        }
    }
}
