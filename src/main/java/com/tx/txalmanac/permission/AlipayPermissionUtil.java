/*
 * Runs the runtime-permission flow for the Alipay activity in two steps:
 * requestPermissionsIfNeeded starts it, and handleRequestResult takes the request code and grant
 * array that the system hands back. Both steps use request code 2 and the same three-permission
 * list. AlipayPermissionCallback reuses that list when the user accepts the rationale.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.AlipayPermissionsActivity;

/**
 * Helper class for AlipayPermissionsActivity
 */
public final class AlipayPermissionUtil {

    public static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * There are three outcomes: if every permission is already held, onStart2 runs at once; if
     * there was an earlier refusal, the rationale dialog comes first; otherwise the system dialog
     * is shown directly.
     */
    public static void requestPermissionsIfNeeded(AlipayPermissionsActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.onStart2();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showPermissionDialog(new AlipayPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 2);
        }
    }
    
    public static void handleRequestResult(AlipayPermissionsActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // below target SDK 23 only the permissions actually held count
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    // Every entry must be granted. With {0, 0, -1}, where READ_PHONE_STATE was
                    // refused, the result is false and the rationale check below runs.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onStart2();
                        break;
                    }
                    // Once the user has refused, false means no listed permission wants a
                    // rationale, which happens after "don't ask again". That case goes to
                    // onPermissionsGranted, while a plain refusal reaches onPermissionsRefused.
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onPermissionsGranted();
                        break;
                    }

                    activity.onPermissionsRefused();
                } else {
                    activity.onPermissionsRefused();
                }
                break;
            default:
                break;
        }
    }
}
