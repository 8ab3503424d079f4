package com.tx.txalmanac.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the header's right button to activity.onClick.
 */
class DayMsgActivity_ViewBinding$1 extends DebouncingOnClickListener {
	final DayMsgActivity_ViewBinding binding;

	final DayMsgActivity activity;

	DayMsgActivity_ViewBinding$1(DayMsgActivity_ViewBinding binding, DayMsgActivity activity) {
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public void doClick(View p0) {
		activity.onClick(p0);
	}
}
