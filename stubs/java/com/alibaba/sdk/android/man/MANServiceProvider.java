// Stand-in for Aliyun mobile analytics (com.alibaba.sdk.android.man.MANServiceProvider), which no
// registry serves. Nothing is recorded.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
