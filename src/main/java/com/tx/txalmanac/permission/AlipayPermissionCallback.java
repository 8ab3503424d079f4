/*
 * Relays the answer from a rationale dialog back to the Alipay permissions activity. The activity
 * is held only weakly, so once it has been collected both proceed and cancel do nothing.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.AlipayPermissionsActivity;

import java.lang.ref.WeakReference;

final class AlipayPermissionCallback implements permissions.dispatcher.PermissionRequest, permission.request.ConfirmCallback {

    private final WeakReference<AlipayPermissionsActivity> activityRef;

    AlipayPermissionCallback(AlipayPermissionsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        AlipayPermissionsActivity activity = activityRef.get();
        if(activity != null){
            // Code 2 has to match the case in AlipayPermissionUtil.handleRequestResult; any other
            // code falls to that method's default branch and is ignored.
            ActivityCompat.requestPermissions(activity, AlipayPermissionUtil.PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
        AlipayPermissionsActivity activity = activityRef.get();
        if(activity != null){
            activity.onPermissionsRefused();
        }
    }

}
