package com.tx.txalmanac.activity;

import android.support.v7.app.AlertDialog;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.permission.ContactPermissionUtil;

/**
 * The permission result is forwarded to ContactPermissionUtil. The dialog, toast and denial hooks
 * can be overridden.
 */
public abstract class ContactRequestPermissionActivity extends BaseActivity {

	public void onStart2() {
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// super runs first, then the util interprets the grant results for this request code.
		ContactPermissionUtil.handleRequestResult(this, requestCode, grantResults);
	};

	/**
	 * Both dialog buttons receive the same pending request.
	 */
	public void showRationaleDialog(permissions.dispatcher.PermissionRequest request) {
		new AlertDialog.Builder(this).setTitle(getString(2131624060)).setMessage(getString(2131624015))
				.setPositiveButton(getString(2131624014), new ContactRequestPermissionActivity$2(this, request))
				.setNegativeButton(getString(2131624009), new ContactRequestPermissionActivity$1(this, request)).show();
	}

	public void showPermissionDeniedToast() {
		ToastUtils.show(this, getString(2131624094));
	}

	/**
	 * Does nothing by default; subclasses may override it.
	 */
	public void onPermissionDenied() {
		;
	}
}
