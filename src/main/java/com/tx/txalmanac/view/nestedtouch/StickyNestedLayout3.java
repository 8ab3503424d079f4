/*
 * Vertical layout whose own scrollY, clamped to 0..head height, slides a header off the top while
 * the nav bar stays pinned and the content fills the rest. Three input paths drive that one value:
 * drags that start on the header (onInterceptTouchEvent and onTouchEvent), nested scrolling from a
 * list in the content (pre-scroll, scroll and fling callbacks), and the animated setExpanded.
 * Every path ends in scrollTo, which does the clamping. One OverScroller animates both flings and
 * setExpanded through computeScroll. The three children come from tags looked up in
 * onFinishInflate; if any is missing, onMeasure keeps the plain LinearLayout measurement.
 */
package com.tx.txalmanac.view.nestedtouch;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.tx.txalmanac.fragment.CalendarFragment;

/**
 * 吸顶布局：三个子 View 按 tag 找到（stickyHeadView 头部、stickyNavView 导航、stickyContentView 内容）。
 * 向上滑先把头部滚出去，导航停在顶部，内容区占满剩下的高度；向下滑内容到顶后再把头部滚回来。
 */
public class StickyNestedLayout3 extends LinearLayout implements NestedScrollingParent {

    private View headView;
    private View navView;
    private View contentView;
    /**
     * Upper bound of the scroll range: scrollY equal to headHeight means the header is fully
     * hidden. It is read from the header's measured height in both onMeasure and onLayout.
     */
    private int headHeight;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Created lazily on the first handled touch event and recycled on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    /**
     * Y of the last processed move, so each move scrolls only by the distance since the previous
     * one.
     */
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Set once a header drag passes the touch slop. While it is true, onInterceptTouchEvent keeps
     * returning true, so later events of the gesture go to onTouchEvent.
     */
    private boolean dragging;

    private OnStickyScrollListener onStickyScrollListener;
    /**
     * Held until the animation started by setExpanded ends. computeScroll clears it after at most
     * one callback.
     */
    private CalendarFragment.HeaderStateListener pendingStateListener;
    private boolean pendingExpanded;

    public interface OnStickyScrollListener {
        void onScrollChanged(StickyNestedLayout3 stickyNestedLayout, int scrolledX, int scrolledY);
    }

    public StickyNestedLayout3(Context context) {
        this(context, null);
    }

    public StickyNestedLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnStickyScrollListener(OnStickyScrollListener onStickyScrollListener) {
        this.onStickyScrollListener = onStickyScrollListener;
    }

    /**
     * expand 为 true 时内容区展开（头部收起，状态 1），false 时头部展开（状态 0）；滚动结束后通知 listener
     */
    public void setExpanded(boolean expand, CalendarFragment.HeaderStateListener listener) {
        // A new call replaces any listener still waiting from an earlier call. The running
        // animation is aborted so the new one starts from the current position.
        pendingExpanded = expand;
        pendingStateListener = listener;
        scroller.abortAnimation();
        int target = expand ? headHeight : 0;
        // 300 ms scroll from the current offset to the target. For example, with headHeight 600
        // and scrollY 150, expanding moves by +450.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 300);
        // Requests a frame so computeScroll starts taking positions from the scroller.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headView = findViewWithTag("stickyHeadView");
        navView = findViewWithTag("stickyNavView");
        // The lookups run once, after inflation, so children added later in code are not picked
        // up.
        contentView = findViewWithTag("stickyContentView");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headView == null || navView == null || contentView == null) {
            return;
        }
        // 内容区高度 = 本布局高度 - 导航高度，头部滚出去后正好占满
        int contentHeight = getMeasuredHeight() - navView.getMeasuredHeight();
        // Example: an 1800 px layout with a 120 px nav gives 1680 px of content. Head, nav and
        // content together are then taller than the layout by exactly the header height, which is
        // the distance this layout can scroll.
        contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        headHeight = headView.getMeasuredHeight();
        // If the header has shrunk since the last scroll, scrollY is pulled back inside the new
        // range.
        if (getScrollY() > headHeight) {
            scrollTo(0, headHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headView != null) {
            // Kept in sync here too, so headHeight matches the measurement used for the final
            // layout.
            headHeight = headView.getMeasuredHeight();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path comes through here, including View.scrollBy, so y is clamped to [0,
        // headHeight]. Skipping unchanged values avoids onScrollChanged callbacks when nothing
        // moved.
        y = Math.max(0, Math.min(y, headHeight));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the clamped offset: scrolledY runs from 0 (header shown) to headHeight (header
        // hidden).
        if (onStickyScrollListener != null) {
            onStickyScrollListener.onScrollChanged(this, l, t);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports only this layout's own range: the negative direction (toward the top) while
        // scrollY > 0, and the positive direction while the header is not fully hidden.
        return direction < 0 ? getScrollY() > 0 : getScrollY() < headHeight;
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its position and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (pendingStateListener != null) {
            CalendarFragment.HeaderStateListener listener = pendingStateListener;
            pendingStateListener = null;
            // The listener is called only if the animation ended at the requested target,
            // reporting 1 for content expanded and 0 for header expanded. If a touch or nested
            // scroll aborted it elsewhere, the listener is dropped without a call.
            if (getScrollY() == (pendingExpanded ? headHeight : 0)) {
                listener.onHeaderStateChanged(pendingExpanded ? 1 : 0);
            }
        }
    }

    // ---------------- 头部区域的直接拖动 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A down touch stops any running fling or setExpanded animation, so the finger
                // takes over from the current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 只接管从头部开始、以竖直方向为主的拖动；内容区的滚动走嵌套滚动
                boolean inHead = downY + getScrollY() < headHeight;
                // downY is in view coordinates, so adding scrollY maps it onto the content. With
                // headHeight 600 and scrollY 200, a touch at y 300 maps to 500 and counts as on
                // the header. Finger-up movement (dy < 0) becomes a scroll toward hiding the
                // header, and interception is skipped when that direction is already at its limit.
                if (inHead && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canScrollVertically(dy < 0 ? 1 : -1)) {
                    dragging = true;
                    lastY = ev.getY();
                    // Stops ancestors from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Covers gestures that reach onTouchEvent without being intercepted, for example
                // when no child consumed the down event.
                if (!dragging && Math.abs(y - lastY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down (y > lastY) gives a negative delta and reveals the
                    // header; scrollTo clamps the result.
                    scrollBy(0, (int) (lastY - y));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                // Velocity is in px per second, capped at the maximum fling speed. Its sign is
                // flipped because a downward finger must decrease scrollY.
                if (dragging && Math.abs(velocityY) > minimumVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void fling(int velocityY) {
        // The fling is bounded to 0..headHeight, so it only moves this layout and never the
        // content list.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, headHeight);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    // ---------------- 嵌套滚动（内容区的列表） ----------------

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that includes the vertical axis.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // When a nested scroll begins, this layout's own animation stops so the two do not fight.
        scroller.abortAnimation();
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 列表已到顶还在往下拉：把头部滚回来
        if (dyUnconsumed < 0) {
            // dyUnconsumed is negative here, so scrollBy lowers scrollY, and scrollTo stops it at
            // 0.
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 向上滑且头部还没完全收起：先收头部
        boolean hideHead = dy > 0 && getScrollY() < headHeight;
        // 向下滑、列表已到顶、头部没完全展开：先展开头部
        boolean showHead = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHead || showHead) {
            int before = getScrollY();
            // Only the part actually applied after clamping is reported as consumed. With
            // headHeight 600, scrollY 590 and dy 30, 10 px is consumed and the list receives the
            // other 20.
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Only a downward fling the child did not consume is used, animating the header back
        // toward fully shown.
        if (!consumed && velocityY < 0) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 头部还没收起时，向上的快速滑动先用来收起头部
        if (velocityY > 0 && getScrollY() < headHeight) {
            // Returning true claims the whole fling, so the list does not also fling.
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
