// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), which no registry serves.
// Registration and alias calls are accepted and nothing is delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appID, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
