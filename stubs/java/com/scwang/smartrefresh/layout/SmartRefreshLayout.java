// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout): SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulled down where the content cannot scroll up, it shows the header; released
 * past the header's height it refreshes (OnRefreshListener) and keeps the header until finishRefresh().
 * Pulled up at the bottom it does the same with the footer (OnLoadmoreListener, finishLoadmore()).
 * setEnabled(false) turns pulling off.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;
    /** Content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /** The content is pulled at most this many header (footer) heights. */
    private static final float MAX_DRAG_RATE = 2.5f;

    private final int touchSlop;
    private final int headerHeight;
    private final int footerHeight;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = false;
    private boolean enableAutoLoadmore = true;
    private boolean enableLoadmoreWhenContentNotFull = false;
    private int state = STATE_NONE;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private float touchY;
    private ValueAnimator animator;

    /** Auto loadmore: starts loading once the content has been scrolled to its end. */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContent();
                    if (enableAutoLoadmore && state == STATE_NONE && spinner == 0 && isEnabled()
                            && content != null && canPullUp(content) && canScroll(content, -1)) {
                        startLoading();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the touch slop and the fixed 60 dp header and footer heights are set here. The
        // attrs go no further than the ViewGroup constructor, so srl* XML attributes such as
        // srlEnableLoadmore or srlHeaderHeight, which the library reads, have no effect in this
        // stub.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);
        footerHeight = (int) (60 * density);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    /**
     * This layout never bounces the content after a fling, so there is nothing to turn off.
     */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    /**
     * Whether a content too short to scroll may still be pulled up to load more.
     */
    @Override
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        enableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    state = STATE_NONE;
                    animateSpinner(0, 300, null);
                }
            }, header().onFinish(this, true));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    state = STATE_NONE;
                    animateSpinner(0, 300, null);
                }
            }, footer().onFinish(this, true));
        }
        return this;
    }

    /**
     * After delayed ms, moves the header down (to dragrate × its height, in duration ms) and refreshes.
     */
    @Override
    public boolean autoRefresh(int delayed, final int duration, final float dragrate) {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_NONE) {
                    return;
                }
                state = STATE_PULL_DOWN;
                header();
                animateSpinner((int) (headerHeight * dragrate), duration, new Runnable() {
                    @Override
                    public void run() {
                        startRefreshing();
                    }
                });
            }
        }, delayed);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = isHeaderOrFooter(child) ? child.getLayoutParams().height : innerHeight;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int right = left + child.getMeasuredWidth();
            if (refreshHeader != null && child == refreshHeader.getView()) {
                // Above the top edge: clipped until the content moves down.
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (refreshFooter != null && child == refreshFooter.getView()) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, top + child.getMeasuredHeight());
            }
            child.setTranslationY(spinner);
        }
    }

    /**
     * Pulls start only from these intercepted touch events. The library class also implements
     * nested scrolling (NestedScrollingParent) and moves the header from nested-scroll events;
     * this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || content == null || state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - touchY;
                if (dy > touchSlop && canPullDown(content)) {
                    startDrag(STATE_PULL_DOWN, ev.getY());
                    return true;
                }
                if (dy < -touchSlop && canPullUp(content)) {
                    startDrag(STATE_PULL_UP, ev.getY());
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken when nothing below wants the touch, so a pull can still start.
                touchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - touchY;
                if (state == STATE_NONE) {
                    if (dy > touchSlop && canPullDown(content)) {
                        startDrag(STATE_PULL_DOWN, ev.getY());
                    } else if (dy < -touchSlop && canPullUp(content)) {
                        startDrag(STATE_PULL_UP, ev.getY());
                    }
                } else if (state == STATE_PULL_DOWN) {
                    // The offset follows the finger at half speed and stops hard at 2.5 header
                    // heights, where the library eases the pull with a damping curve. For example,
                    // with a 150 px header a 200 px drag gives offset 100, while a 900 px drag
                    // gives 450, clamped to 375.
                    int offset = (int) Math.min(Math.max(0, dy * DRAG_RATE), headerHeight * MAX_DRAG_RATE);
                    moveSpinner(offset);
                    header().onPullingDown(offset / (float) headerHeight, offset, headerHeight,
                            (int) (headerHeight * (MAX_DRAG_RATE - 1)));
                } else if (state == STATE_PULL_UP) {
                    int offset = (int) Math.min(Math.max(0, -dy * DRAG_RATE), footerHeight * MAX_DRAG_RATE);
                    moveSpinner(-offset);
                    footer().onPullingUp(offset / (float) footerHeight, offset, footerHeight,
                            (int) (footerHeight * (MAX_DRAG_RATE - 1)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN) {
                    if (spinner >= headerHeight) {
                        startRefreshing();
                    } else {
                        state = STATE_NONE;
                        animateSpinner(0, 300, null);
                    }
                } else if (state == STATE_PULL_UP) {
                    if (-spinner >= footerHeight) {
                        startLoading();
                    } else {
                        state = STATE_NONE;
                        animateSpinner(0, 300, null);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(int dragState, float y) {
        if (animator != null) {
            animator.cancel();
        }
        state = dragState;
        touchY = y;
        header();
        if (dragState == STATE_PULL_UP) {
            footer();
        }
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        animateSpinner(headerHeight, 300, null);
        header().onStartAnimator(this, headerHeight, (int) (headerHeight * (MAX_DRAG_RATE - 1)));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        state = STATE_LOADING;
        animateSpinner(-footerHeight, 300, null);
        footer().onStartAnimator(this, footerHeight, (int) (footerHeight * (MAX_DRAG_RATE - 1)));
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    private boolean canPullDown(View content) {
        return enableRefresh && !canScroll(content, -1);
    }

    private boolean canPullUp(View content) {
        return enableLoadmore && !canScroll(content, 1)
                && (enableLoadmoreWhenContentNotFull || canScroll(content, -1));
    }

    /**
     * Whether the view, or a visible view inside it, can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateSpinner(int target, int duration, final Runnable then) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        if (then != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        then.run();
                    }
                }
            });
        }
        animator.start();
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                return child;
            }
        }
        return null;
    }

    private boolean isHeaderOrFooter(View child) {
        return (refreshHeader != null && child == refreshHeader.getView())
                || (refreshFooter != null && child == refreshFooter.getView());
    }

    /** A ClassicsHeader is made when a pull starts and none was set. */
    private RefreshHeader header() {
        // When no header was set, this stub adds a ClassicsHeader at the first pull. The library's
        // default header is BezierRadarHeader, and its default footer is BallPulseFooter rather
        // than ClassicsFooter.
        if (refreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        return refreshHeader;
    }

    private RefreshFooter footer() {
        if (refreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return refreshFooter;
    }
}
