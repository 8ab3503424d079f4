/*
 * Resolves the web activity's rationale dialog. proceed repeats the three-permission request with
 * code 2, and cancel hands control to the activity's own requestPermissions(). Once the weakly
 * held activity has been collected, both calls are no-ops.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.BaseWebActivity;

import java.lang.ref.WeakReference;

final class WebPermissionCallback implements permissions.dispatcher.PermissionRequest, permission.request.ConfirmCallback {

    private final WeakReference<BaseWebActivity> activityRef;

    WebPermissionCallback(BaseWebActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        BaseWebActivity activity = activityRef.get();
        if (activity != null) {
            // Code 2 pairs with WebPermissionUtil.handleWebRequestResult.
            ActivityCompat.requestPermissions(activity, WebPermissionUtil.PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
        BaseWebActivity activity = activityRef.get();
        if (activity != null) {
            activity.requestPermissions();
        }
    }

}
