/*
 * Shows a dialog after the record permission was refused, offering to open the app's settings
 * page.
 */
package com.tx.txalmanac.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonlibrary.utils.AppSettingsUtils;
import com.tx.txalmanac.R;

/**
 * 添加提醒页用的提示
 */
public class ReminderUtils {

    /**
     * 录音权限被拒后：提示去系统设置里开启
     */
    public static void showPermissionHint(final Activity activity) {
        // No dialog is built for an activity that is already finishing, since its window is going
        // away.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permissions_title_request_record_permission)
                .setMessage(R.string.permissions_message_request_record_permission_rejected)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the settings screen; the negative button only
                        // closes the dialog.
                        AppSettingsUtils.openAppSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
