/*
 * ScrollView that forwards each scroll-position change to an optional ScrollListener, passing the
 * same four values the platform hands to onScrollChanged.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报告给 ScrollListener 的 ScrollView
 */
public class MyScrollView extends ScrollView {

    /**
     * Null until setScrollListener is called, and null again if it is passed null, which simply
     * stops the callbacks.
     */
    private ScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
