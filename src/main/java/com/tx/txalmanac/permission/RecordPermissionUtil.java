/*
 * Makes two independent single-permission requests for the record activity: audio with code 0 and
 * camera with code 1, so that handleRequestResult can tell the answers apart. Each request calls
 * onPermissionDenied with its own code if the permission is held, shows a rationale with the
 * matching callback, or asks the system. Each code's answer is then checked only against that
 * code's own permission list.
 */
package com.tx.txalmanac.permission;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.tx.txalmanac.activity.RecordRequestPermissionActivity;

public final class RecordPermissionUtil {

    /**
     * This is package-private because AudioPermissionCallback reuses it for the repeat request.
     */
    static final String[] AUDIO_PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO"
    };
    /**
     * This is a separate array with its own code, so the camera can be granted or refused without
     * touching audio.
     */
    static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA"
    };

    public static void requestAudioPermission(RecordRequestPermissionActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, AUDIO_PERMISSIONS)) {
            // The argument 0 is the audio code, the same value that the result handler and
            // AudioPermissionCallback pass on success.
            activity.onPermissionDenied(0);
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSIONS)) {
            activity.showPermissionRationale(new AudioPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, 0);
        }
    }

    public static void requestCameraPermission(RecordRequestPermissionActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
            activity.onPermissionDenied(1);
            // These returns end the method early; the behaviour is the same as the audio variant,
            // which has no returns.
            return;
        } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showPermissionRationale(new CameraPermissionCallback(activity));
            return;
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
        }

    }

    public static void handleRequestResult(RecordRequestPermissionActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, AUDIO_PERMISSIONS)) {
                    // With {0} the audio permission was granted and onPermissionDenied(0) runs;
                    // with {-1} or an empty array the checks continue.
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onPermissionDenied(0);
                        break;
                    }
                    // No rationale after a refusal means the system will not ask again, and that
                    // case goes to onPermissionGranted; any other refusal shows the toast.
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, AUDIO_PERMISSIONS)) {
                        activity.onPermissionGranted();
                        break;
                    }

                    activity.showPermissionDeniedToast();
                } else {
                    activity.showPermissionDeniedToast();
                }
                break;
            case 1:
                // Case 1 tests CAMERA_PERMISSIONS only; using the audio list here would check the
                // wrong permission.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
                    if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onPermissionDenied(1);
                        break;
                    }
                    if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                        activity.onPermissionGranted();
                        break;
                    }

                    activity.showPermissionDeniedToast();
                    // Each branch of case 1 ends in its own break, so nothing falls through into
                    // default.
                    break;
                } else {
                    activity.showPermissionDeniedToast();
                    break;
                }

            default:
                break;
        }
    }

}
