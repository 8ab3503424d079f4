/*
 * Base activity that closes itself on a rightward swipe that starts at the left edge.
 * dispatchTouchEvent sees every touch before the views do. A down press near the left edge starts
 * tracking, and the matching up press finishes the activity if the swipe went far enough and more
 * sideways than vertical. A cancel stops tracking.
 */
package com.tx.txalmanac.activity.swipe;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * 滑动返回：从屏幕左边缘向右滑过三分之一屏宽时关闭当前页面
 */
public class SwipeBackActivity extends AppCompatActivity {
    /**
     * 左边缘触发区域宽度(dp)
     */
    private static final int EDGE_SIZE_DP = 20;
    private boolean tracking;
    private float downX;
    private float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 任务栈底的页面(如首页)没有可返回的上一页，不处理
                tracking = !isTaskRoot()
                        && ev.getX() < EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    float dx = ev.getX() - downX;
                    // Example: on a 1080px-wide window the finger must move more than 360px right,
                    // and further right than it moved up or down.
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > Math.abs(ev.getY() - downY)) {
                        finish();
                        // Returning without calling super keeps the up event from the views below,
                        // so no click fires as the page closes.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
