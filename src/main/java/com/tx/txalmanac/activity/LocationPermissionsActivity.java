/*
 * Base activity for location screens. It shows the rationale dialog for a PermissionsDispatcher
 * request and passes permission results on to LocationPermissionUtil. The dialog lives in one
 * field; dismissDialog closes it and then always hands over to onDialogDismissed, the hook that
 * subclasses override.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.permission.LocationPermissionUtil;

/**
 * Base for screens that locate the user. LocationPermissionUtil calls dismissDialog once the
 * permission is held; subclasses start locating in onDialogDismissed.
 */
public abstract class LocationPermissionsActivity<T extends Presenter> extends BaseMVPActivity<T> {

    /**
     * Holds the most recent rationale dialog; showConfirmDialog sets it, and it is cleared only
     * when dismissDialog closes one that is showing.
     */
    private AlertDialog dialog;

    /**
     * 已获得定位权限：关闭说明对话框后交给子类
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Runs even when no dialog was showing, so subclasses get the hook every time
        // dismissDialog is called.
        onDialogDismissed();
    }

    public void onDialogDismissed() {
    }

    public void showConfirmDialog(final permissions.dispatcher.PermissionRequest request) {
        dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.s_permission_apply))
                .setMessage(getString(R.string.s_location_permission_message))
                .setPositiveButton(getString(R.string.s_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // proceed() lets the library go on to the system permission prompt.
                        request.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // cancel() ends the request without asking the system.
                        request.cancel();
                    }
                })
                .create();
        // Skipped while the activity is finishing, because showing a dialog on a closing window
        // can fail; the dialog stays in the field either way.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void showPermissionExplanation() {
        ToastUtils.show(this, getString(R.string.s_ungranted_location_permission));
    }

    /**
     * Called when the system no longer asks ("never ask again"): only the settings can grant it.
     */
    public void onPermissionsGranted() {
        showPermissionExplanation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's own handling; the util gets only the request code and the
        // grant results, not the permission names.
        LocationPermissionUtil.handleRequestResult(this, requestCode, grantResults);
    }
}
