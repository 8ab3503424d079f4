package com.tx.txalmanac.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the rationale dialog: the pending request is cancelled, which ends in the
 * denied callback.
 */
class ContactRequestPermissionActivity$1 implements DialogInterface.OnClickListener {
	final ContactRequestPermissionActivity activity;
	final permissions.dispatcher.PermissionRequest request;

	ContactRequestPermissionActivity$1(ContactRequestPermissionActivity activity, permissions.dispatcher.PermissionRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		request.cancel();
	}
}
