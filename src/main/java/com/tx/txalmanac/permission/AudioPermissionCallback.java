/*
 * Answers the rationale dialog for the audio permission on the record activity. proceed asks the
 * system again with code 0, and grant forwards to onPermissionDenied(0), the same call
 * RecordPermissionUtil makes when audio is already held.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class AudioPermissionCallback implements permissions.dispatcher.GrantableRequest, permission.request.ConfirmCallback {

    private final WeakReference<RecordRequestPermissionActivity> activityRef;

    AudioPermissionCallback(RecordRequestPermissionActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void grant() {
        RecordRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
            activity.onPermissionDenied(0);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void proceed() {
        RecordRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
            // Code 0 is the audio case in RecordPermissionUtil.handleRequestResult; camera uses 1.
            ActivityCompat.requestPermissions(activity, RecordPermissionUtil.AUDIO_PERMISSIONS, 0);
        }
    }

}
