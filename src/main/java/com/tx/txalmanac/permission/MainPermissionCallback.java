/*
 * Bridges MainActivity's rationale dialog and the system request. proceed asks for
 * WebPermissionUtil's shared list with code 2, and cancel shows the activity's permission hint.
 * Once the weakly held activity has been collected, both calls are no-ops.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.MainActivity;

import java.lang.ref.WeakReference;

final class MainPermissionCallback implements permissions.dispatcher.PermissionRequest, permission.request.ConfirmCallback {

    private final WeakReference<MainActivity> activityRef;

    MainPermissionCallback(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            // The result comes back through WebPermissionUtil.handleMainRequestResult under case
            // 2.
            ActivityCompat.requestPermissions(activity, WebPermissionUtil.PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
        MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.showPermissionHint();
        }
    }

}
