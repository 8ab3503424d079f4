package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;

class CompassActivity$2 implements ViewPager.OnPageChangeListener {
	final CompassActivity activity;

	CompassActivity$2(CompassActivity compassactivity) {
		this.activity = compassactivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
	}

	@Override
	public void onPageSelected(int i) {
		// Only a completed page selection updates the tab indicator; scroll progress and scroll
		// state are ignored.
		this.activity.mTabLayout.selectTab(i);
	}
}
