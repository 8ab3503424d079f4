/*
 * Holds one three-permission list and two parallel flows over it, one for BaseWebActivity and one
 * for MainActivity. Each flow has a request method that continues at once if everything is held,
 * shows a rationale with its own callback, or asks the system with code 2. Each also has a result
 * method that must receive that code and the grant array. The two flows differ only in which
 * activity methods they call.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.BaseWebActivity;
import com.tx.txalmanac.activity.MainActivity;

/**
 * Helper class for managing the permissions of BaseWebActivity and MainActivity
 */
public final class WebPermissionUtil {

    /**
     * Both flows, WebPermissionCallback and MainPermissionCallback all share this list, so
     * changing it changes what both activities request.
     */
    public static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };

    public static void requestWebPermissions(final BaseWebActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.resumePayment();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showConfirmDialog(new WebPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS, 2);
        }
    }

    /**
     * Makes the same three-way choice as requestWebPermissions, except that permissions already
     * held lead to dismissDialogs.
     */
    public static void requestMainPermissions(final MainActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.dismissDialogs();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showConfirmDialog(new MainPermissionCallback(activity));
        } else {

            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS, 2);
        }
    }

    public static void handleWebRequestResult(BaseWebActivity activity, final int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Take target SDK 22 with the permissions not held: this test is false, and
                // requestPermissions() runs without grantResults being read.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    // With {0, -1, 0}, where READ_EXTERNAL_STORAGE was refused, this check fails
                    // and the rationale check below decides what happens.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.resumePayment();
                        break;
                    }
                    // False after a refusal means no listed permission wants a rationale, and that
                    // case goes to onPermissionsGranted; an ordinary refusal reaches
                    // requestPermissions().
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onPermissionsGranted();
                        break;
                    }

                    activity.requestPermissions();
                } else {
                    activity.requestPermissions();
                }
                break;
            default:
                break;
        }
    }

    public static void handleMainRequestResult(MainActivity activity, final int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    // This is the MainActivity counterpart: if all are granted, dismissDialogs
                    // runs; with no rationale wanted, onPermissionsReady runs; any other refusal
                    // shows the hint.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.dismissDialogs();
                        break;
                    }
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onPermissionsReady();
                        break;
                    }

                    activity.showPermissionHint();
                } else {
                    activity.showPermissionHint();
                }
                break;
            default:
                break;
        }
    }
}
