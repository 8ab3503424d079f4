/*
 * HorizontalScrollView that passes each new scroll offset and the maximum scroll distance to an
 * attached HourFcView's selectHour.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.tx.txalmanac.view.weather.HourFcView;

/**
 * 装着 24 小时预报的横向滚动条：滚动时按滚动位置在可滚动范围中的比例选中对应的小时
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

    private HourFcView hourFcView;

    public IndexHorizontalScrollView(Context context) {
        super(context);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHourFcView(HourFcView hourFcView) {
        this.hourFcView = hourFcView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The content width minus the viewport width. It is zero or less when everything fits, and
        // then no selection is sent.
        int range = computeHorizontalScrollRange() - getWidth();
        // Scroll events are ignored until setHourFcView has been called.
        if (hourFcView != null && range > 0) {
            hourFcView.selectHour(l, range);
        }
    }
}
