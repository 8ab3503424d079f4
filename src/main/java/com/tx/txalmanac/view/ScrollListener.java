/*
 * Callback carrying the new and old horizontal and vertical scroll offsets.
 */
package com.tx.txalmanac.view;

/**
 * MyScrollView 的滚动回调，参数同 View.onScrollChanged
 */
public interface ScrollListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
