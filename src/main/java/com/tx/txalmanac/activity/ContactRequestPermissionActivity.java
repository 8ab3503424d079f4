/*
 * Abstract base for screens that ask for the contacts permission through the PermissionsDispatcher
 * library. Permission results are first passed to the framework, then to
 * ContactPermissionUtil.handleRequestResult. showRationaleDialog wraps a pending PermissionRequest
 * in a dialog: the positive button proceeds with the request and the negative one cancels it.
 * onStart2 and onPermissionDenied are empty hooks that subclasses may override.
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.permission.ContactPermissionUtil;

public abstract class ContactRequestPermissionActivity extends BaseActivity {

	public void onStart2() {
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The super call runs first, so the framework's own handling happens before the contacts
		// utility sees the result.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ContactPermissionUtil.handleRequestResult(this, requestCode, grantResults);
	};

	public void showRationaleDialog(permissions.dispatcher.PermissionRequest request) {
		// The dialog's texts come from string resources; the buttons hold the request until the
		// user picks one.
		new AlertDialog.Builder(this).setTitle(getString(2131624060)).setMessage(getString(2131624015))
				.setPositiveButton(getString(2131624014), new RationaleProceedListener(this, request))
				.setNegativeButton(getString(2131624009), new RationaleCancelListener(this, request)).show();
	}

	public void showPermissionDeniedToast() {
		// Only shows a toast; no other state changes.
		ToastUtils.show(this, getString(2131624094));
	}

	public void onPermissionDenied() {
		;
	}

	/**
	 * Cancel button of the rationale dialog: the pending request is cancelled, which ends in the
	 * denied callback.
	 */
	static class RationaleCancelListener implements DialogInterface.OnClickListener {
		final ContactRequestPermissionActivity activity;
		final permissions.dispatcher.PermissionRequest request;

		RationaleCancelListener(ContactRequestPermissionActivity activity, permissions.dispatcher.PermissionRequest request) {
			this.activity = activity;
			this.request = request;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			request.cancel();
		}
	}

	/**
	 * Confirm button of the rationale dialog: the pending request goes on and asks the system again.
	 */
	static class RationaleProceedListener implements DialogInterface.OnClickListener {
		final ContactRequestPermissionActivity activity;
		final permissions.dispatcher.PermissionRequest request;

		RationaleProceedListener(ContactRequestPermissionActivity activity, permissions.dispatcher.PermissionRequest request) {
			this.activity = activity;
			this.request = request;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			request.proceed();
		}
	}
}
