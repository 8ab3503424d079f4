/*
 * Every message is handled the same way, whatever its what or contents: unless the activity is
 * finishing, the loading dialog closes and the current fragment is shown. The handler holds a
 * direct reference to the activity for as long as it exists.
 */
package com.tx.txalmanac.activity;

import android.os.Handler;
import android.os.Message;

import com.dh.commonlibrary.utils.LoadingDialogUtils;

/**
 * 首页主线程 Handler。本地黄历数据加载完成(AlmanacDataManager.init 发来的消息)后
 * 关闭加载框并显示当前 tab 的 Fragment
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A late message that arrives while the screen is closing does nothing, so no fragment is
        // shown in an activity that is going away.
        if (activity.isFinishing()) {
            return;
        }
        LoadingDialogUtils.dismiss();
        activity.showCurrentFragment();
    }
}
