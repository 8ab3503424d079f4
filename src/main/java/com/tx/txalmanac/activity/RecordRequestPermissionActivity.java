/*
 * Abstract base for MVP screens that request the recording permission. It supplies a rationale
 * dialog, a denial toast and empty grant and deny hooks that subclasses may override.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import permission.request.ConfirmCallback;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.permission.RecordPermissionUtil;

public abstract class RecordRequestPermissionActivity<T extends Presenter> extends BaseMVPActivity<T> {

	/**
	 * Empty by default; a subclass overrides it to react to a refused request code.
	 */
	public void onPermissionDenied(int requestCode) {
	}

	public void onPermissionGranted() {
	}

	/**
	 * OK calls the callback's prompt, or does nothing when the callback is null; Cancel only shows
	 * the denial toast.
	 */
	public void showPermissionRationale(final ConfirmCallback confirmCallback) {
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.permissions_title_request_record_permission))
			.setMessage(getString(R.string.permissions_message_request_record_permission_rejected))
			.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (confirmCallback != null) {
						confirmCallback.prompt();
					}
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPermissionDeniedToast();
				}
			})
			.show();
	}

	public void showPermissionDeniedToast() {
		ToastUtils.show(this, getString(R.string.permissions_message_permission_denies));
	}

	/**
	 * 权限申请结果回调处理
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// After the default handling runs, the grant results are forwarded to RecordPermissionUtil
		// together with this activity.
		RecordPermissionUtil.handleRequestResult(this, requestCode, grantResults);
	}
}
