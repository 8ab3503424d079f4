/*
 * A ViewPager whose swiping can be switched off, and is off until setCanScroll(true) is called.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager
{
    private boolean swipeEnabled = false;   // 默认是禁止滑动的

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll)
    {
        this.swipeEnabled = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While disabled, false is returned without calling super, so children keep every event
        // and the ViewPager never tracks a drag.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
