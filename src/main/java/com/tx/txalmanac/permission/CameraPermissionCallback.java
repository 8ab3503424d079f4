/*
 * Answers the rationale dialog for the camera permission on the record activity. proceed asks the
 * system again with code 1, and grant forwards to onPermissionDenied(1), which matches what
 * RecordPermissionUtil does when the camera is already held.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class CameraPermissionCallback implements permissions.dispatcher.GrantableRequest, permission.request.ConfirmCallback {

    private final WeakReference<RecordRequestPermissionActivity> activityRef;

    CameraPermissionCallback(RecordRequestPermissionActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void grant() {
        RecordRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
           activity.onPermissionDenied(1);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void proceed() {
        RecordRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
            // Code 1 has to stay paired with the camera case in
            // RecordPermissionUtil.handleRequestResult.
            ActivityCompat.requestPermissions(activity, RecordPermissionUtil.CAMERA_PERMISSIONS, 1);
        }
    }
}
