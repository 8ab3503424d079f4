/*
 * Lets the contacts rationale dialog continue the flow. proceed repeats the READ_CONTACTS request
 * with code 0, and grant starts the activity's work through onStart2. Because the activity is
 * weakly held, an activity that has already been collected is simply skipped.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.ContactRequestPermissionActivity;

import java.lang.ref.WeakReference;

final class ContactPermissionCallback implements permissions.dispatcher.GrantableRequest {

    private final WeakReference<ContactRequestPermissionActivity> activityRef;

    ContactPermissionCallback(ContactRequestPermissionActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void grant() {
        ContactRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
            activity.onStart2();
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void proceed() {
        ContactRequestPermissionActivity activity = activityRef.get();
        if(activity != null){
            // The answer arrives in ContactPermissionUtil.handleRequestResult under case 0.
            ActivityCompat.requestPermissions(activity, ContactPermissionUtil.PERMISSIONS, 0);
        }
    }
}
