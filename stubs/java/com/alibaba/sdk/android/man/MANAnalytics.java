// Stand-in for Aliyun mobile analytics (com.alibaba.sdk.android.man.MANAnalytics). Records nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {

    public void init(Application application, Context context) {
    }

    public void turnOffAutoPageTrack() {
    }
}
