package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps activity.position in step with the selected page and updates the one-based counter, e.g.
 * page 0 of 3 shows "1/3".
 */
class BigImageActivity$1 implements ViewPager.OnPageChangeListener {
    final BigImageActivity activity;

    BigImageActivity$1(BigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        this.activity.position = i;
        this.activity.tvCount.setText(String.format("%1$d/%2$d", i + 1, this.activity.images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
