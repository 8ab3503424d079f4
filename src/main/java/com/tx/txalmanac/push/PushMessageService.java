/*
 * Push service subclass that keeps the base handling for each of the three message kinds, and also
 * logs the content of app and SptData messages under the PushMessageService tag.
 */
package com.tx.txalmanac.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.dh.commonutilslib.LogUtils;

public class PushMessageService extends PushService {
    @Override
    public void processMessage(Context context, CommandMessage mcsCommandMessage) {
        // Command messages get only the base handling, with nothing logged.
        super.processMessage(context, mcsCommandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        LogUtils.log("PushMessageService","oppo push AppMessage:"+appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // For SptData messages the base class gets the application context rather than the context
        // passed in.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        LogUtils.log("PushMessageService","oppo push SptDataMessage:"+sptDataMessage.getContent());
    }
}
