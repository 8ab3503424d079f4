/*
 * Lets the user drag the first child down once nothing under the finger can still scroll up.
 * onInterceptTouchEvent takes over a gesture when the finger moves mainly downward past the touch
 * slop, and onTouchEvent then moves the child at half the finger's travel and reports the offset
 * to a PullScrollListener. The expanded flag and any running animation block new drags. animateTo
 * drives both the spring-back and the slide-out through applyMove, so the listener sees every
 * step.
 */
package com.tx.txalmanac.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tx.txalmanac.listener.PullScrollListener;

/**
 * 下拉布局：内容到顶后继续往下拉，整个内容跟着手指下移并通过 PullScrollListener 报告下拉距离；
 * 松手时拉过 1/4 高度就移出屏幕（展开，回调 onScrollFinish），否则弹回。展开后由 collapse() 收回。
 */
public class PullToDownLayout extends FrameLayout {

    /**
     * Content moves half as far as the finger: a 200 px pull gives a 100 px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean expanded;
    /**
     * Current offset of the content. animateTo starts from it, so a new animation picks up
     * wherever the last one or the drag stopped.
     */
    private float moveY;
    private ValueAnimator animator;
    private PullScrollListener onScrollListener;

    public PullToDownLayout(Context context) {
        this(context, null);
    }

    public PullToDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(PullScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 收回：内容从当前位置移回原位
     */
    public void collapse() {
        expanded = false;
        animateTo(0, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While expanded or animating, all touches go to the children and no drag can start.
        if (expanded || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 向下、竖直为主，且手指下面没有还能往上滚的 View
                if (dy > touchSlop && dy > Math.abs(dx) && !canChildScrollUp(this, (int) downX, (int) downY)) {
                    dragging = true;
                    // Resetting the start point makes the offset begin at zero instead of jumping
                    // by the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (expanded) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接收的按下也由这里跟踪
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true here is what lets this view receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    // Same downward, vertical-dominant test as in onInterceptTouchEvent, but
                    // without the scroll-up check, because no child took this touch.
                    if (dy <= touchSlop || dy <= Math.abs(ev.getX() - downX)) {
                        return true;
                    }
                    dragging = true;
                    downY = ev.getY();
                }
                // Clamped at zero, so dragging back above the start never moves the content
                // upward.
                moveY = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                applyMove(moveY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // With a height of 800 the threshold is 200, which at half rate means the finger
                // must travel more than 400 px.
                if (moveY > getHeight() / 4f) {
                    expanded = true;
                    animateTo(getHeight(), true);
                } else {
                    animateTo(0, false);
                }
                return true;
            default:
                return true;
        }
    }

    private void applyMove(float y) {
        moveY = y;
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(y);
        }
        if (onScrollListener != null) {
            // The second value is the offset as a fraction of this view's height; a zero height
            // reports 0 rather than dividing by zero.
            onScrollListener.onScroll(y, getHeight() == 0 ? 0 : y / getHeight());
        }
    }

    private void animateTo(float target, final boolean finishWhenDone) {
        // Only one animation runs at a time; the new one replaces any that is in progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(moveY, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyMove((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (finishWhenDone && onScrollListener != null) {
                    onScrollListener.onScrollFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * (x, y) 处的子 View 中是否有还能向上滚动的
     */
    private boolean canChildScrollUp(ViewGroup parent, int x, int y) {
        // Walks the children from last to first, so views drawn on top are checked first. It
        // recurses into view groups with the point shifted into each child's coordinates plus that
        // child's scroll offset.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && canChildScrollUp((ViewGroup) child,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }
}
