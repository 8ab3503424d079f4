/*
 * Receives MiPush SDK callbacks. Pass-through messages and clicked notification messages both have
 * their content passed to UrlDispatcher.openByMode; they differ only in the boolean flag. A
 * successful register command stores the registration id in SpUtils under mipush_regid, and the
 * other callbacks only log.
 */
package com.tx.txalmanac.receiver;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "DemoMessageReceiver";

    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The raw message content goes straight to the dispatcher with the flag set to true.
        String el = message.getContent();
        UrlDispatcher.openByMode(context, el, true);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.log(TAG, "onNotificationMessageClicked:" + message.toString());
        String el = message.getContent();
        // Clicked notifications use the same dispatcher call but pass false.
        UrlDispatcher.openByMode(context, el, false);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.log(TAG, "onNotificationMessageArrived:" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.log(TAG, "onCommandResult:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists leave the values null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 stores the id; a failed register leaves any earlier stored
            // id in place.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                SpUtils.getInstance().put("mipush_regid", mRegId);
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtils.log(TAG, "onReceiveRegisterResult:" + message.toString());
    }
}
