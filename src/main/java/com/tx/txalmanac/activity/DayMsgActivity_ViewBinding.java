/*
 * Binds DayMsgActivity's pager and wires the header's right button to the activity's onClick. On
 * unbind it clears the pager field and the click listener. The base binding handles the remaining
 * header fields.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DayMsgActivity_ViewBinding extends BaseActivity_ViewBinding {
	private DayMsgActivity target;
	private View clickView;

	public DayMsgActivity_ViewBinding(DayMsgActivity dayMsgActivity, View view) {
		super(dayMsgActivity, view);
		this.target = dayMsgActivity;
		dayMsgActivity.mViewPager = Utils.findRequiredViewAsType(view, 2131297687, "field 'mViewPager'",
				ViewPager.class);
		// Throws if the layout has no view with this id; the quoted method name appears in the
		// error.
		this.clickView = Utils.findRequiredView(view, 2131296586, "method 'onClick'");
		// ButterKnife's debouncing listener filters rapid repeat clicks before forwarding them.
		this.clickView.setOnClickListener(new HeaderRightClickListener(this, dayMsgActivity));
	}

	@Override
	public void unbind() {
		DayMsgActivity dayMsgActivity = this.target;
		if (dayMsgActivity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			dayMsgActivity.mViewPager = null;
			// Removing the listener stops the view from referencing the activity after unbind.
			this.clickView.setOnClickListener(null);
			this.clickView = null;
			super.unbind();
		}
	}

	/**
	 * Forwards a click on the header's right button to activity.onClick.
	 */
	static class HeaderRightClickListener extends DebouncingOnClickListener {
		final DayMsgActivity_ViewBinding binding;

		final DayMsgActivity activity;

		HeaderRightClickListener(DayMsgActivity_ViewBinding binding, DayMsgActivity activity) {
			this.binding = binding;
			this.activity = activity;
		}

		@Override
		public void doClick(View p0) {
			// Passes the clicked view through, so onClick can switch on its id.
			activity.onClick(p0);
		}
	}
}
