package com.tx.txalmanac.permission;

import android.content.Context;

import com.tx.txalmanac.activity.CameraRequestPermissionActivity;

public final class CameraPermissionUtil {

    /**
     * This field is static, so it outlives any single activity. It is cleared after each code-0
     * result that passes the first test, so grant() runs at most once per assignment.
     */
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    public static void handleRequestResult(CameraRequestPermissionActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // When this test fails, pendingCallback is left unchanged.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults) && pendingCallback != null) {
                        pendingCallback.grant();
                    }
                    pendingCallback = null;
                    break;
                }

                break;
            default:
                break;
        }
    }

    private static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };


}
