/*
 * Scroller that replaces a ViewPager's internal one so page changes animate for a fixed time.
 * attachTo swaps it in by reflection, and every startScroll call then uses scrollDuration instead
 * of the duration passed in.
 */
package com.tx.txalmanac.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 替换 ViewPager 内部的 Scroller，让翻页动画按 setScrollDuration 给的时长进行
 */
public class ViewPagerScroller extends Scroller {

    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is discarded; a setScrollDuration call applies to scrolls started
        // after it.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    public void attachTo(ViewPager viewPager) {
        try {
            // ViewPager 没有公开设置 Scroller 的方法，只能改它的私有字段 mScroller
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
