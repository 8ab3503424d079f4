/*
 * Base for MVP activities that ask the user's consent in a dialog before requesting permissions.
 * showPermissionDialog runs the caller's confirm callback on the positive button and sends a
 * refusal to onPermissionsRefused. By default a refusal shows an explanation that cannot be
 * cancelled and offers to exit or to ask again. Permission results are passed to
 * AlipayPermissionUtil. onStart2, onDialogDismissed, onPermissionsRefused and onPermissionsGranted
 * can be overridden by subclasses.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import permission.request.ConfirmCallback;

import com.dh.commonlibrary.base.Presenter;
import com.tx.txalmanac.R;
import com.tx.txalmanac.permission.AlipayPermissionUtil;

public abstract class AlipayPermissionsActivity<T extends Presenter> extends BaseMVPActivity<T> {

    /**
     * The last consent dialog built, kept so that onStart2 can close it.
     */
    private AlertDialog dialog;

    public void onStart2() {
        // The reference is cleared only when the dialog was showing; onDialogDismissed runs in
        // every case.
        if (dialog != null) {
            if (dialog.isShowing()){
                dialog.dismiss();
                dialog = null;
            }
        }
        onDialogDismissed();
    }

    public void onDialogDismissed() {
    }

    public void showPermissionDialog(final ConfirmCallback confirmCallback) {
        dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.lw_i_need_permissionn))
                .setPositiveButton(getString(R.string.lw_permission_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCallback != null){
                            confirmCallback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.lw_permission_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A refusal reaches onPermissionsRefused only when a callback was given;
                        // with null the button just closes the dialog.
                        if (confirmCallback != null)
                        onPermissionsRefused();
                    }
                })
                .create();

        // The dialog is not shown on a finishing activity, whose window may already be going away.
        if (!this.isFinishing()){
            dialog.show();
        }
    }

    public void onPermissionsRefused() {
        showPermissionExplain();
    }

    public void showPermissionExplain() {

        // This dialog cannot be cancelled, so the user must pick exit, which finishes this
        // activity, or grant, which asks for the permissions again through AlipayPermissionUtil.
        new AlertDialog.Builder(this).setTitle("权限说明")
                .setCancelable(false)
                .setMessage("本应用需要部分必要的权限，如果不授予可能会影响正常使用！")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("赋予权限", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlipayPermissionUtil.requestPermissionsIfNeeded(AlipayPermissionsActivity.this);
            }
        }).create().show();
    }

    public void onPermissionsGranted()
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AlipayPermissionUtil.handleRequestResult(this, requestCode, grantResults);
    }
}
