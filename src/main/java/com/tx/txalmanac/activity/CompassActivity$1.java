package com.tx.txalmanac.activity;

import com.tx.txalmanac.header.IndexListener;

class CompassActivity$1 implements IndexListener {
	final CompassActivity activity;

	CompassActivity$1(CompassActivity compassactivity) {
		this.activity = compassactivity;
	}

	@Override
	public void onIndexSelected(int i) {
		// The tab index is the page index; false switches pages without a smooth-scroll animation.
		this.activity.mViewPager.setCurrentItem(i, false);
	}
}
