/*
 * Handles the fine-location permission for LocationPermissionsActivity. requestLocationPermissions
 * checks the permission, explains it or asks for it, and the system's answer then goes to
 * handleRequestResult, which reacts only to code 2. Whenever the permission is held, whether at
 * the start or after the request, the flow ends in dismissDialog.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.LocationPermissionsActivity;

public final class LocationPermissionUtil {

    /**
     * This is public so that LocationPermissionCallback sends the same list when the rationale is
     * accepted.
     */
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION"
    };

    public static void requestLocationPermissions(final LocationPermissionsActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.dismissDialog();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showConfirmDialog(new LocationPermissionCallback(activity));
        } else {

            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS, 2);
        }
    }

    public static void handleRequestResult(LocationPermissionsActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Take target SDK 22 with the permission not held: this test is false, and
                // showPermissionExplanation runs without grantResults ever being read.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.dismissDialog();
                        break;
                    }
                    // A refusal with no rationale wanted means later requests will not show a
                    // dialog; this case calls onPermissionsGranted.
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onPermissionsGranted();
                        break;
                    }

                    activity.showPermissionExplanation();
                } else {
                    activity.showPermissionExplanation();
                }
                break;
            default:
                break;
        }
    }


}
