/*
 * Connects the location rationale dialog to LocationPermissionsActivity. proceed asks for
 * ACCESS_FINE_LOCATION again with code 2, while cancel shows the activity's explanation instead.
 * Once the weakly held activity has been collected, neither call does anything.
 */
package com.tx.txalmanac.permission;

import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.LocationPermissionsActivity;

import java.lang.ref.WeakReference;

final class LocationPermissionCallback implements permissions.dispatcher.PermissionRequest {

    private final WeakReference<LocationPermissionsActivity> activityRef;

    LocationPermissionCallback(LocationPermissionsActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        LocationPermissionsActivity activity = activityRef.get();
        if (activity != null) {
            // Code 2 matches the only case in LocationPermissionUtil.handleRequestResult.
            ActivityCompat.requestPermissions(activity, LocationPermissionUtil.PERMISSIONS, 2);
        }
    }

    @Override
    public void cancel() {
        LocationPermissionsActivity activity = activityRef.get();
        if (activity != null) {
            activity.showPermissionExplanation();
        }
    }

}
