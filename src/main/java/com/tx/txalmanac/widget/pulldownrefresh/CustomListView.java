/*
 * Extends ListView with a pull-down refresh header and a load-more footer, each driven by small
 * integer states. The header is inflated and measured in the constructor, then shown or hidden by
 * setting its top padding between -headerHeight and 0. onTouchEvent moves it through the pull,
 * release, refreshing and collapsed states, animates the collapse, and calls
 * RefreshListener.onRefresh when released past the threshold. onScroll records whether the last
 * row is visible; onScrollStateChanged then starts a load through the WeatherItemStateHolder when
 * the list stops at the bottom. Header texts change only through a FooterAdapter given to
 * attachAdapter.
 */
package com.tx.txalmanac.widget.pulldownrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.header.ObjectListener;

public class CustomListView extends ListView implements android.widget.AbsListView.OnScrollListener {
    /**
     * Set when the pull reaches the release threshold; cleared again in the pull state and when a
     * gesture ends.
     */
    private boolean pullReady;
    /**
     * Index of the last row minus one (total - 2), compared with lastVisiblePosition to detect
     * that the bottom row is on screen.
     */
    private int lastPosition;
    private boolean isScrollable;
    /**
     * Load-more target set by setLoadMoreListener; showLoading does nothing while it is null.
     */
    private WeatherItemStateHolder itemState;

    // 整个头布局
    LinearLayout headerView;
    // 头布局回调
    private ObjectListener headerCallback;
    // 头部状态: 0 松开刷新, 1 下拉刷新, 2 正在刷新, 3 收起
    int headerState;
    private LayoutInflater inflater;
    /**
     * Measured header height in pixels; it is both the pull threshold and the amount of negative
     * padding that hides the header.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * First visible index from the last onScroll, used to start a drag only when the list is at
     * the top.
     */
    private int firstVisibleItem;
    private int lastVisiblePosition;
    /**
     * True while a downward pull is being tracked from touchStartY.
     */
    private boolean isDragging;
    private int touchStartY;
    /**
     * Public so callers can reach the footer; null until addFooter runs.
     */
    public View footerView;
    /**
     * Chooses between loading automatically at the bottom and loading on a tap of the footer.
     */
    private boolean autoLoadEnabled = true;
    // 头布局动画
    private ValueAnimator headerAnimator;
    // 下拉刷新监听器
    private RefreshListener refreshListener;
    private boolean pendingFlag = false;

    // 进度条
    private ProgressBar footerProgress;
    private TextView footerText;
    // 标示自定义adapter
    private FooterAdapter adapter;

    /**
     * Set through setFooterEnabled; while false, scrolling starts no loads.
     */
    boolean footerEnabled = false;
    /**
     * Becomes true once a non-null RefreshListener is set; onTouchEvent handles pulls only then.
     */
    boolean refreshEnabled = false;
    // 底部状态: 1 加载中, 2 点击加载, 3 空闲
    int footerState;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    // 设置是否显示底部加载更多
    public void setFooterEnabled(boolean enabled) {
        // Enabling adds the footer the first time and otherwise only shows it again; disabling
        // leaves the footer as it is.
        footerEnabled = enabled;
        if (footerEnabled) {
            // 显示底部加载中
            if (getFooterViewsCount() == 0) {
                addFooter();
            } else {
                footerView.setVisibility(VISIBLE);
            }
        }
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor ends here, so the header is inflated and added before any setter can run,
     * and the view listens to its own scrolling.
     */
    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        addHeader();
        setOnScrollListener(this);
        onHeaderOffset(0);
    }

    // Header回调 给header添加数据
    public void setHeaderCallback(ObjectListener callback) {
        // The header already exists from the constructor, so the callback receives it at once with
        // code 0.
        headerCallback = callback;
        if (headerCallback != null && headerView != null) {
            headerCallback.onObjectChanged(0, headerView);
        }
    }

    private void addHeader() {
        // Inflated without a parent and measured by hand, because the list has no size yet; the
        // dimension read first is replaced by the measured height.
        headerView = (LinearLayout) inflater.inflate(
                R.layout.header_refresh_list, null);
        if (headerCallback != null) {
            headerCallback.onObjectChanged(0, headerView);
        }

        headerHeight = getResources().getDimensionPixelSize(
                R.dimen.dragrefreshlistview_header_height);
        LogUtils.log("dh", "mHeadViewHeight:" + headerHeight);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        LogUtils.log("dh", "width:" + headerWidth + " height:" + headerHeight);
        // Added as a non-selectable header row.
        addHeaderView(headerView, null, false);

        // The header starts in the refreshing state with its natural padding, so it is visible
        // and, with refresh enabled, auto-load waits until the header collapses.
        headerState = 2;
    }

    public void addFooter() {
        // 添加底部加载更多布局
        footerView = inflater.inflate(R.layout.list_item_nojoda_loading, null);
        footerView.setVisibility(VISIBLE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        footerText = (TextView) footerView.findViewById(R.id.tv_home_loading_info);

        // A tap on the footer starts a load only in manual mode and only from the idle state 3.
        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!autoLoadEnabled && footerState == 3) {
                    showLoading();
                }
            }
        });
        // 添加底部布局
        addFooterView(footerView);
        // The first footer state follows the loading mode: idle 3 for automatic, tap-to-load 2 for
        // manual.
        if (autoLoadEnabled) {
            // 如果开启了自动加载那么将其设置为空闲状态
            footerState = 3;
        } else {
            footerState = 2;
        }
    }

    private void onHeaderOffset(int offset) {
    }

    private void measureView(View child) {
        // Header rows need AbsListView.LayoutParams; without any, the header is measured as full
        // width and wrapped height.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) child.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // A fixed positive layout height is measured exactly; anything else is measured
        // unconstrained, so the header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Both indexes drop by 2, so they are equal exactly when firstVisibleItem +
        // visibleItemCount == totalItemCount. Example: header, 20 items and footer make 22 rows;
        // first 15 with 7 visible gives 20 == 20.
        this.firstVisibleItem = firstVisibleItem;
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 2;
        lastPosition = totalItemCount - 2;

        if (totalItemCount > visibleItemCount) {
            isScrollable = true;
        } else {
            isScrollable = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (footerEnabled) {
            // 得到当前可视最后一个item所代表的索引
            if (lastVisiblePosition == lastPosition
                    // 滑动停止
                    && scrollState == 0
                    // 不处于加载状态时
                    && footerState != 1) {
                // Manual mode only shows the tap hint; automatic mode sets state 1 and calls
                // showLoading, which reaches the listener only after setLoadMoreListener.
                if (!autoLoadEnabled) {
                    // 手动开始加载
                    footerState = 2;
                    updateFooter();
                } else {
                    // With pull-to-refresh set, a load starts here only while the header is not in
                    // the refreshing state 2.
                    if (!refreshEnabled) {
                        footerState = 1;
                        showLoading();
                        updateFooter();
                    } else {
                        // 有下拉刷新的模式：不在刷新中时才加载更多
                        if (headerState != 2) {
                            footerState = 1;
                            showLoading();
                            updateFooter();
                        }
                    }
                }
            }
        } else {
            if (footerView != null) {
                footerView.getVisibility();
            }
        }
    }

    private void updateFooter() {
        // footer显示
        if (footerEnabled) {
            // footerText and footerProgress are null until addFooter runs, which
            // setFooterEnabled(true) ensures.
            switch (footerState) {
                case 1:
                    if (!footerText.getText().equals(R.string.dragrefreshlistview_footer_hint_normal)) {
                        footerText.setText(R.string.dragrefreshlistview_footer_hint_normal);
                        footerText.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    footerText.setText(R.string.dragrefreshlistview_footer_hint_onclick);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(VISIBLE);
                    break;
                case 3:
                    footerText.setText(R.string.dragrefreshlistview_footer_hint_idle);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a header animation runs, every touch is consumed so the list cannot scroll under
        // the moving header; the end listener clears headerAnimator to lift this.
        if (headerAnimator != null && headerAnimator.isRunning()) {
            return true;
        }
        if (refreshEnabled) {
            // 如果开启刷新模式，就要计算刷新控件的偏移量
            if (footerEnabled) {
                // While a load-more is running, pulls are ignored and the list scrolls normally.
                if (footerState == 1) {
                    return super.onTouchEvent(ev);
                }
            }
            switch (ev.getAction()) {
                // 手指下点控件时
                case MotionEvent.ACTION_DOWN:
                    // 首个可见项为0且不处于拖拽状态
                    if (firstVisibleItem == 0 && !isDragging) {
                        isDragging = true;
                        touchStartY = (int) ev.getY();
                        break;
                    }
                    // 否则继续按抬起处理
                case MotionEvent.ACTION_UP:
                    // offsetY is the vertical travel since the drag began; positive means the
                    // finger moved down.
                    int y = (int) ev.getY();
                    float offsetY = y - touchStartY;
                    // 当前不为刷新状态
                    if (headerState != 2 && headerState != 4) {
                        // 下拉未到位则收起头部
                        if (headerState == 1) {
                            headerState = 3;
                            // The collapse duration scales with startPosition and is capped at 300
                            // ms. With headerHeight 150, 300 / 150 = 2 in integer arithmetic, so
                            // offsetY 100 gives startPosition 200 and 400 ms, capped to 300.
                            float startPosition = offsetY / 2 + headerHeight;

                            if (startPosition > 0) {
                                // Animates from the currently hidden amount, |paddingTop|, up to
                                // headerHeight; the update listener writes the negated value as
                                // top padding, so the header slides up until fully hidden.
                                headerAnimator = ValueAnimator.ofInt(Math.abs(headerView.getPaddingTop()), headerHeight);

                                // 使动画速率一定
                                long duration = (long) (300 / headerHeight * startPosition);
                                if (duration > 300) {
                                    duration = 300;
                                }

                                headerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                headerAnimator.setDuration(duration);
                                headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (int) animation.getAnimatedValue();
                                        headerView.setPadding(0, value * -1, 0, 0);
                                    }
                                });
                                headerAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Clearing the field lifts the touch block at the top of
                                        // onTouchEvent.
                                        headerAnimator = null;
                                        updateHeaderText();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        super.onAnimationCancel(animation);
                                        // 动画取消时更新UI
                                        updateHeaderText();
                                        // A cancelled collapse snaps the header fully hidden.
                                        headerView.setPadding(0, -headerHeight, 0, 0);
                                    }
                                });
                                headerAnimator.start();
                                isDragging = false;
                                pullReady = false;
                                // The UP is consumed so the list does not also act on it.
                                return true;
                            }
                        }

                        // 已拉到松开刷新的位置则开始刷新
                        if (headerState == 0) {
                            // Refreshing shows the whole header (padding 0) before the listener is
                            // told; the block below then checks the same UP again as a
                            // refreshing-state event.
                            headerState = 2;
                            applyHeaderState();
                            onRefreshTriggered();
                        }
                    }
                    // 正在刷新时上滑则收起刷新头部
                    if (headerState == 2) {
                        // While refreshing, an UP with the header scrolled off collapses it
                        // without animation; an upward swipe with the header on screen collapses
                        // it with the same animation as above.
                        if (getFirstVisiblePosition() >= 1) {
                            headerState = 3;
                            applyHeaderState();
                        } else {
                            if (offsetY < 0) {
                                headerState = 3;
                                // 向上滑动 消失刷新控件
                                float startPosition = offsetY / 2 + headerHeight;
                                if (startPosition > 0) {
                                    headerAnimator = ValueAnimator.ofInt(Math.abs(headerView.getPaddingTop()), headerHeight);
                                    long duration = (long) (300 / headerHeight * startPosition);
                                    if (duration > 300) {
                                        duration = 300;
                                    }
                                    headerAnimator.setDuration(duration);
                                    headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int value = (int) animation.getAnimatedValue();
                                            headerView.setPadding(0, value * -1, 0, 0);
                                        }
                                    });
                                    headerAnimator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            headerAnimator = null;
                                            updateHeaderText();
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                            // 动画取消时更新UI
                                            updateHeaderText();
                                            headerView.setPadding(0, -headerHeight, 0, 0);
                                        }
                                    });
                                    headerAnimator.start();
                                    isDragging = false;
                                    pullReady = false;
                                    return true;
                                }
                            }
                            // Reached when the swipe was not upward or left nothing to animate;
                            // the drag simply ends.
                            isDragging = false;
                            pullReady = false;
                        }
                    } else {
                        isDragging = false;
                        pullReady = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move can begin the drag itself when the DOWN arrived before the list
                    // reached the top.
                    int ey = (int) ev.getY();
                    if (!isDragging && firstVisibleItem == 0) {
                        isDragging = true;
                        touchStartY = ey;
                    }
                    // The pull is followed only when the list is scrolled fully to the top: first
                    // row at index 0 with its top at 0.
                    if (headerState != 2 && isDragging && headerState != 4
                            && getFirstVisiblePosition() == 0
                            && getChildAt(0) != null && getChildAt(0).getTop() == 0) {
                        // States follow half the finger travel dy: below headerHeight is pull (1),
                        // at or beyond it is release (0), and dy <= 0 collapses (3). With
                        // headerHeight 150, dy 200 gives 100 and state 1; dy 300 gives 150 and
                        // state 0.
                        if (headerState == 0) {
                            setSelection(0);
                            if ((ey - touchStartY) / 2 < headerHeight && ey - touchStartY > 0) {
                                headerState = 1;
                                applyHeaderState();
                            } else if (ey - touchStartY <= 0) {
                                headerState = 3;
                                applyHeaderState();
                            }
                        }
                        if (headerState == 1) {
                            setSelection(0);
                            if ((ey - touchStartY) / 2 >= headerHeight) {
                                headerState = 0;
                                pullReady = true;
                                applyHeaderState();
                            } else if (ey - touchStartY <= 0) {
                                headerState = 3;
                                applyHeaderState();
                            }
                        }

                        if (headerState == 3) {
                            if (ey - touchStartY > 0) {
                                headerState = 1;
                                applyHeaderState();
                            }
                        }
                        // The header follows the finger at half speed: padding dy / 2 -
                        // headerHeight, e.g. -150 + 100 = -50 for dy 200, reaching 0 at the
                        // threshold and going positive past it.
                        if (headerState == 1) {
                            headerView.setPadding(0, -1 * headerHeight
                                    + (ey - touchStartY) / 2, 0, 0);
                        }
                        // 在松开刷新的状态下，设置下拉时改变的位置
                        if (headerState == 0) {
                            headerView.setPadding(0,
                                    (ey - touchStartY) / 2 - headerHeight, 0, 0);
                        }
                    } else if (headerState == 2) {
                        // 数据正在刷新的时候，下方数据紧挨着刷新控件
                        if (getFirstVisiblePosition() >= 1) {
                            // While refreshing with the header scrolled off, moves are consumed
                            // without reaching super, so the list does not scroll.
                            return true;
                        }
                        // An upward drag while refreshing shrinks the visible header to padding
                        // -|dy / 2|, applied only while that stays within headerHeight; the move
                        // is consumed either way.
                        float tempY = ey - touchStartY;
                        if (tempY < 0) {
                            float tempHeadPadding = -(float) Math.abs(tempY / 2.0f);
                            if (Math.abs(tempHeadPadding) <= headerHeight) {
                                headerView.setPadding(0, (int) tempHeadPadding,
                                        0, 0);
                            }
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // All other cases keep ListView's normal scrolling and click handling.
            return super.onTouchEvent(ev);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Sets the padding for refreshing (0, fully shown) and collapsed (-headerHeight, hidden); the
     * pull and release states leave padding to the MOVE handler. Texts are refreshed last in every
     * case.
     */
    private void applyHeaderState() {
        switch (headerState) {
            case 1:
                if (pullReady) {
                    pullReady = false;
                }
                break;
            case 2:
                headerView.setPadding(0, 0, 0, 0);
                break;
            case 3:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                break;
            default:
                break;
        }
        updateHeaderText();
    }

    private void updateHeaderText() {
        // Texts change only through a FooterAdapter passed to attachAdapter whose hintText exists;
        // otherwise the states change with no visible hint.
        if (adapter != null && adapter.hintText != null) {
            switch (headerState) {
                case 0:
                    adapter.hintText.setVisibility(VISIBLE);
                    adapter.indicatorView.setVisibility(VISIBLE);
                    adapter.hintText.setText(R.string.dragrefreshlistview_header_release_refresh);
                    break;
                case 1:
                    adapter.hintText.setVisibility(VISIBLE);
                    adapter.indicatorView.setVisibility(VISIBLE);
                    // Entering the pull state also clears pullReady.
                    if (pullReady) {
                        pullReady = false;
                        adapter.hintText.setText(R.string.dragrefreshlistview_header_pull_to_refresh);
                    } else {
                        adapter.hintText.setText(R.string.dragrefreshlistview_header_pull_to_refresh);
                    }
                    break;
                case 2:
                    adapter.hintText.setText(R.string.dragrefreshlistview_header_hint_loading);
                    adapter.indicatorView.setVisibility(VISIBLE);
                    break;
                case 3:
                    adapter.hintText.setText(R.string.dragrefreshlistview_header_pull_to_refresh);
                    adapter.indicatorView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setRefreshListener(
            RefreshListener refreshListener) {
        // A null listener is ignored and does not turn refresh handling off.
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            refreshEnabled = true;
        }
    }

    // 设置滑到底部时加载更多的回调
    public void setLoadMoreListener(WeatherItemStateHolder listener) {
        // Stored as itemState; showLoading calls its onLoadMore.
        itemState = listener;
    }

    // 加载更多结束后调用，底部回到空闲状态
    public void onLoadMoreComplete() {
        // Needed when a load finishes: until then footerState stays 1, which blocks new loads and
        // pulls.
        footerState = 3;
        updateFooter();
    }

    // 通知开始刷新
    private void onRefreshTriggered() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Shows the loading text and progress, then asks the listener for more data; without a
     * listener nothing changes.
     */
    final void showLoading() {
        if (itemState != null) {
            footerText.setText(R.string.dragrefreshlistview_footer_hint_normal);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            itemState.onLoadMore();
        }
    }

    // 将Listview和自定义adapter关联起来
    public void attachAdapter(final BaseAdapter adapter) {
        // Only a FooterAdapter is kept, for the header texts; any adapter is still installed.
        if (adapter instanceof FooterAdapter) {
            this.adapter = (FooterAdapter) adapter;
        }
        super.setAdapter(adapter);
    }
}
