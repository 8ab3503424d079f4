/*
 * Binds ConfirmPositionActivity's four views by resource id and clears them again on unbind. The
 * header views are left to BaseActivity_ViewBinding.
 */
package com.tx.txalmanac.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tx.txalmanac.view.ConfirmPositionView2;

public class ConfirmPositionActivity_ViewBinding extends BaseActivity_ViewBinding {
	private ConfirmPositionActivity target;

	public ConfirmPositionActivity_ViewBinding(ConfirmPositionActivity confirmPositionActivity, View view) {
		super(confirmPositionActivity, view);
		this.target = confirmPositionActivity;
		// Throws if the id is missing from the layout or the view is of another type; the quoted
		// field name appears in that error.
		confirmPositionActivity.mConfirmPositionView = Utils.findRequiredViewAsType(view,
				2131296355, "field 'mConfirmPositionView'", ConfirmPositionView2.class);
		confirmPositionActivity.mTvPosition = Utils.findRequiredViewAsType(view, 2131297419,
				"field 'mTvPosition'", TextView.class);
		confirmPositionActivity.mTvJx = Utils.findRequiredViewAsType(view, 2131297295, "field 'mTvJx'",
				TextView.class);
		confirmPositionActivity.mTvYiyi = Utils.findRequiredViewAsType(view, 2131297637, "field 'mTvYiyi'",
				TextView.class);
	}

	@Override
	public void unbind() {
		ConfirmPositionActivity confirmPositionActivity = this.target;
		// A second unbind finds target null and throws instead of clearing again.
		if (confirmPositionActivity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			confirmPositionActivity.mConfirmPositionView = null;
			confirmPositionActivity.mTvPosition = null;
			confirmPositionActivity.mTvJx = null;
			confirmPositionActivity.mTvYiyi = null;
			// The subclass fields are cleared before the base binding clears its own.
			super.unbind();
		}
	}
}
