/*
 * Callback that also passes the ObservableScrollView that scrolled.
 */
package com.tx.txalmanac.view;

/**
 * ObservableScrollView 的滚动回调
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
