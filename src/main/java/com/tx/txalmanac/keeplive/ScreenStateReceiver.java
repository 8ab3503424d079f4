/*
 * Handles the broadcasts in KeepAliveManager's filter. Screen on finishes the one-pixel activity
 * and re-registers the minute tick receiver, and screen off starts that activity. Time change,
 * date change and setclock are received but do nothing.
 */
package com.tx.txalmanac.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonutilslib.LogUtils;

/**
 * 屏幕状态的监听
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final KeepAliveManager manager;

    ScreenStateReceiver(final KeepAliveManager manager) {
        super();
        this.manager = manager;
    }

    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // An intent with a null or empty action is ignored.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case Intent.ACTION_SCREEN_ON://打开Screen
                    LogUtils.log("dh", "屏幕点亮---销毁1像素");
                    this.manager.finishPixelActivity();//关闭1像素
                    // Re-registering replaces any earlier tick receiver instead of adding a second
                    // one.
                    this.manager.registerTimeTick(context);
                    break;
                case Intent.ACTION_SCREEN_OFF://关闭了Screen
                    LogUtils.log("dh", "屏幕熄灭---启动1像素");
                    this.manager.startPixelActivity(context);
                    break;
                // Both actions fall through to a bare break, and DATE_CHANGED reaches the default
                // case, so none of them has any effect.
                case "com.tx.txalmanac.setclock":
                case Intent.ACTION_TIME_CHANGED://修改日期时间
                    break;
                default:
                    break;
            }
        }
    }
}
