/*
 * Shrinks ViewPager pages as they move away from the center. A centered page is full size, and the
 * scale falls linearly to 0.7 at one page's offset, where off-screen pages stay.
 */
package com.tx.txalmanac.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) { // [-Infinity,-1) or (1,+Infinity]
            // This page is off-screen.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // Both branches equal 0.7 + (1 - |position|) * 0.3; for example, position -0.5
                // gives 0.85.
                float scaleFactor = MIN_SCALE + (position + 1) * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else {
                float scaleFactor = MIN_SCALE + (1 - position) * (1 - MIN_SCALE) ;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }

        }
    }

}
