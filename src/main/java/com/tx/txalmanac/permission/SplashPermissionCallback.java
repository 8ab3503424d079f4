/*
 * Turns the answer from the splash screen's rationale dialog into action. proceed repeats the
 * four-permission request with code 2, and cancel calls showDeniedForCamera. Once the weakly held
 * activity has been collected, both calls do nothing.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.SplashActivity;

import java.lang.ref.WeakReference;

final class SplashPermissionCallback implements permissions.dispatcher.PermissionRequest, permission.request.ConfirmCallback {

    private final WeakReference<SplashActivity> activityRef;

    SplashPermissionCallback(SplashActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        SplashActivity activity = activityRef.get();
        if (activity != null) {
            // Code 2 pairs with SplashPermissionUtil.handleRequestResult.
            ActivityCompat.requestPermissions(activity, SplashPermissionUtil.PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
        SplashActivity activity = activityRef.get();
        if (activity != null) {
            activity.showDeniedForCamera();
        }
    }

}
