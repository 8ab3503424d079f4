/*
 * Requests the splash screen's four permissions together under code 2. requestSplashPermissions
 * starts onStart2 at once if all four are held, and otherwise shows a rationale or the system
 * dialog. handleRequestResult maps the answer to onStart2, showNeverAskForCamera or
 * showDeniedForCamera.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.SplashActivity;

public final class SplashPermissionUtil {

    /**
     * All four must be granted for onStart2 to run from the result, so a single refusal is enough
     * to block it.
     */
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    public static void requestSplashPermissions(SplashActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.onStart2();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationaleForCamera(new SplashPermissionCallback(activity));
        } else {

            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS, 2);
        }
    }

    public static void handleRequestResult(SplashActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    // For example, {0, 0, -1, 0}, where READ_EXTERNAL_STORAGE was refused, gives
                    // false, and the rationale check then chooses between the two refusal
                    // handlers.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onStart2();
                        break;
                    }
                    // False after a refusal means no listed permission wants a rationale, so the
                    // system dialog will not appear again.
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.showNeverAskForCamera();
                        break;
                    }

                    activity.showDeniedForCamera();
                } else {
                    activity.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }


}
