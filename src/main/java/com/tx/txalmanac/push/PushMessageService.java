package com.tx.txalmanac.push;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.e.a_2;
import com.coloros.mcssdk.e.b;
import com.coloros.mcssdk.e.d;
import com.dh.commonutilslib.LogUtils;

public class PushMessageService extends PushService {
    @Override
    public void a(Context context, b mcsCommandMessage) {
        super.a(context, mcsCommandMessage);
    }

    @Override
    public void a(Context context, a_2 appMessage) {
        super.a(context, appMessage);
        LogUtils.log("PushMessageService","oppo push AppMessage:"+appMessage.a());
    }

    @Override
    public void a(Context context, d sptDataMessage) {
        // This override passes the superclass the application context instead of the given one.
        // The other two overrides pass the context through unchanged.
        super.a(context.getApplicationContext(), sptDataMessage);
        LogUtils.log("PushMessageService","oppo push SptDataMessage:"+sptDataMessage.a());
    }
}
