/*
 * Runs the READ_CONTACTS request for the contacts activity. requestContactPermissions either
 * starts the work, shows a rationale or asks the system. handleRequestResult then maps the answer
 * for code 0 to onStart2, onPermissionDenied or a toast.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.ContactRequestPermissionActivity;

public final class ContactPermissionUtil {

    /**
     * This is package-private so that ContactPermissionCallback can repeat exactly the same
     * request.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_CONTACTS"
    };

    public static void requestContactPermissions(ContactRequestPermissionActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
            activity.onStart2();
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationaleDialog(new ContactPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
        }
    }

    public static void handleRequestResult(ContactRequestPermissionActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, PERMISSIONS)) {
                    // An empty grant array, which the system returns when the dialog is
                    // interrupted, counts as not granted.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onStart2();
                        break;
                    } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                        activity.onPermissionDenied();
                        break;
                    }

                    activity.showPermissionDeniedToast();
                } else {
                    activity.showPermissionDeniedToast();
                }
                break;
            default:
                break;
        }
    }


}
