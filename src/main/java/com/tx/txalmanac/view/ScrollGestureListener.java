/*
 * Gesture callback that answers a scroll step with true only when its vertical distance outweighs
 * its horizontal one. It keeps a reference to the CustomScrollView it was built for.
 */
package com.tx.txalmanac.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * CustomScrollView 用来判断手势方向：只有竖直方向为主的滑动才让 ScrollView 拦截
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CustomScrollView scrollView;

    public ScrollGestureListener(CustomScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
