package com.tx.txalmanac.activity;

import android.content.DialogInterface;

/**
 * Confirm button of the rationale dialog: the pending request goes on and asks the system again.
 */
class ContactRequestPermissionActivity$2 implements DialogInterface.OnClickListener {
	final ContactRequestPermissionActivity activity;
	final permissions.dispatcher.PermissionRequest request;

	ContactRequestPermissionActivity$2(ContactRequestPermissionActivity activity, permissions.dispatcher.PermissionRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		request.proceed();
	}
}
