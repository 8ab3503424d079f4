/*
 * Shows a screen made of a paging banner and four item grids, all filled from one presenter
 * request. init creates the presenter and attaches this view before initView sends the first load;
 * pull-to-refresh repeats the same request. The presenter answers through onLoadSuccess, which
 * sorts the returned blocks by id and sends each block to its section, or through onLoadFailed,
 * which clears the loading indicators and shows a message. A Timer thread posts page-advance
 * messages to the handler, the lifecycle callbacks gate it through autoScrollEnabled, and
 * onDestroy cancels it.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.LoadingUtils;
import com.dh.commonutilslib.ImageUtils;
import com.dh.commonutilslib.ScreenUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.adapter.BaseRecyclerAdapter;
import com.dh.commonutilslib.adapter.CommonRecyclerAdapter;
import com.dh.commonutilslib.adapter.RecyclerViewHolder;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.BannerAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CSData;
import com.tx.txalmanac.presenter.CSContract;
import com.tx.txalmanac.presenter.CSPresenter;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.view.MySwipeRefreshLayout;
import com.tx.txalmanac.view.NoScrollGridView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the view side of CSContract, so the presenter reports results through onLoadSuccess and
 * onLoadFailed.
 */
public class CSFragment extends BaseFragment implements CSContract.View {

    /**
     * Created in init and detached in onDestroy. initView and the refresh listener both call it,
     * so init must run before initView.
     */
    private CSPresenter presenter;

    @BindView(R.id.layout_placeholder)
    View mView;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.recyclerView_cs)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_ys)
    RecyclerView mRvYs;
    @BindView(R.id.recyclerView_cs_hot)
    NoScrollGridView mRvHot;
    @BindView(R.id.recyclerView_cs_more)
    RecyclerView mRvMore;

    /**
     * Backing lists for the four grids. Each list is the same instance given to its adapter and
     * read by position in its click listener, so onLoadSuccess refills them in place rather than
     * replacing them.
     */
    private List<BaseCSItem> navItems = new ArrayList<>();
    private List<BaseCSItem> ysItems = new ArrayList<>();
    private List<BaseCSItem> hotItems = new ArrayList<>();
    private List<BaseCSItem> moreItems = new ArrayList<>();

    /**
     * 自动翻页
     */
    private Timer autoScrollTimer;
    /**
     * Created together with the fragment, so it handles messages on that thread's looper. This
     * lets the Timer thread change the ViewPager page without touching it directly. arg1 carries
     * the target page index.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // refreshMessageWhat is a final field set to a constant, which is why it can serve
                // as a case label.
                case refreshMessageWhat:
                    //回到第一页时不使用动画
                    if (msg.arg1 != 0) {
                        mViewpager.setCurrentItem(msg.arg1);
                    } else {
                        mViewpager.setCurrentItem(msg.arg1, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index of the page on screen. onPageSelected updates it, each successful load resets it to 0,
     * and the timer thread reads and changes it to work out the next page.
     */
    private int currentPage = 0;

    /**
     * 刷新消息标记
     */
    private final int refreshMessageWhat = 1;
    /**
     * 自动翻页间隔
     */
    private final int autoScrollIntervalMillis = 5000;
    /**
     * Read by the timer on every tick. While it is false, ticks send nothing, but the timer keeps
     * running.
     */
    private boolean autoScrollEnabled = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_cs;
    }

    /**
     * Attaches the view to the presenter before initView needs it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new CSPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(View view) {
        mView.requestFocus();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_title_bar, R.color.colorPrimary);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the same arguments as the first load. The first string lists the block ids
                // that onLoadSuccess branches on (83, 86, 88, 90, 92). The second string is passed
                // through unchanged.
                presenter.getMultiCSBidData("83,86,88,90,92", "5,4,4,20,40");
            }
        });
        // These three grids do not start nested scrolls of their own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRvYs.setNestedScrollingEnabled(false);
        mRvMore.setNestedScrollingEnabled(false);

        //记录当前页
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also tracks manual swipes, so auto-scroll continues from the page the user left.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The blocking loading indicator is shown only for the first load, while refreshes rely on
        // the swipe indicator. onLoadSuccess and onLoadFailed both clear both indicators.
        LoadingUtils.showLoading(mContext);
        presenter.getMultiCSBidData("83,86,88,90,92", "5,4,4,20,40");
    }


    /**
     * Cancels the auto-scroll timer and removes any page message already queued, so no tick
     * reaches mViewpager after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        handler.removeMessages(refreshMessageWhat);
    }

    /**
     * Stops auto-scroll ticks and ends the statistics page. It uses the same page name as onResume
     * and onHiddenChanged so that start and end pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoScrollEnabled = false;
        StatService.onPageEnd(mContext, "测算页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScrollEnabled = true;
        StatService.onPageStart(mContext, "测算页面");
    }

    /**
     * Hiding or showing a fragment does not run onPause or onResume, so this mirrors them. Hiding
     * stops ticks and ends the statistics page; showing restarts both.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        autoScrollEnabled = !hidden;
        if (hidden) {
            StatService.onPageEnd(mContext, "测算页面");
        } else {
            StatService.onPageStart(mContext, "测算页面");
        }
    }

    @Override
    public void onLoadSuccess(CSData data) {
        LoadingUtils.dismissLoading();
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        //归0
        currentPage = 0;
        // Stops the old timer and drops any queued page message before the banner is rebuilt. The
        // null check further down then finds no timer for the first banner block, and a new timer
        // starts with this load's item list.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        handler.removeMessages(refreshMessageWhat);

        // Sorts the list returned by data.getData() in place, comparing bid strings, so the order
        // is lexicographic. For the two-digit ids handled here that equals numeric order, for
        // example "83" before "86" before "92". A block whose id matches none of the branches
        // below is skipped.
        List<CSData.DataBean> bs = data.getData();
        Collections.sort(bs, new Comparator<CSData.DataBean>() {
            @Override
            public int compare(CSData.DataBean o1, CSData.DataBean o2) {
                return o1.getBid().compareTo(o2.getBid());
            }
        });
        for (CSData.DataBean bean : bs) {
            String bid = bean.getBid();
            final List<BaseCSItem> details = bean.getDetail();
            // Each id selects one section. If two blocks share an id, the later block's items
            // replace the earlier ones.
            if (bid.equals(String.valueOf(83))) {//banner
                BannerAdapter bannerAdapter = new BannerAdapter(mContext, details);
                mViewpager.setAdapter(bannerAdapter);
                mIndicator.setViewPager(mViewpager);
                //自动翻页
                if (autoScrollTimer == null) {
                    autoScrollTimer = new Timer();
                    // The first tick comes after 5000 ms and then every 5000 ms, on the Timer's
                    // own thread. The timer captures details, so the wrap-around uses the banner
                    // size from this load.
                    autoScrollTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (autoScrollEnabled) {
                                Message message = new Message();
                                message.what = refreshMessageWhat;
                                // Worked case with 3 banner items: at page 2, currentPage becomes
                                // -1 and arg1 is 0, so the handler jumps back without animation;
                                // at page 0, arg1 is 1. currentPage is not advanced here, because
                                // onPageSelected updates it once the page actually changes.
                                if (currentPage == details.size() - 1) {
                                    //最后一页之后回到第一页
                                    currentPage = -1;
                                }
                                //下一页，加一
                                message.arg1 = currentPage + 1;
                                // Hands the page change to the handler, because ViewPager must be
                                // changed on its own UI thread, not the Timer thread.
                                handler.sendMessage(message);
                            }
                        }
                    }, autoScrollIntervalMillis, autoScrollIntervalMillis);
                }
            } else if (bid.equals(String.valueOf(86))) {//测算导航
                // Refills the list shared with the adapter. A null details list would fail here.
                navItems.clear();
                navItems.addAll(details);
                // The layout manager, decoration and adapter are created only once. Later loads
                // only notify the adapter, which also stops a second spacing decoration from being
                // added.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                    // Converts each spacing value from dp to pixels for the current screen
                    // density.
                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dp2px(mContext, 20.0F), ScreenUtils.dp2px(mContext, 22.0F), ScreenUtils.dp2px(mContext, 20.0F), ScreenUtils.dp2px(mContext, 16.0F), ScreenUtils.dp2px(mContext, 16.0F), 0));
                    // Binds a four-column grid, setting each item's image and title.
                    CommonRecyclerAdapter<BaseCSItem> navAdapter = new CommonRecyclerAdapter<BaseCSItem>(mContext, R.layout.item_cs_nav, navItems) {
                        @Override
                        protected void convert(RecyclerViewHolder holder, BaseCSItem item, int position) {
                            ImageView iv_nav_image = (ImageView) holder.getView(R.id.iv_nav_image);
                            TextView tv_nav_name = (TextView) holder.getView(R.id.tv_nav_name);
                            ImageUtils.loadImage(mContext, item.getImage(), iv_nav_image);
                            tv_nav_name.setText(item.getTitle());
                        }
                    };
                    navAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The position indexes navItems, the same list the adapter displays.
                            UrlDispatcher.openItem(mContext, navItems.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRecyclerView.setAdapter(navAdapter);
                } else {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            } else if (bid.equals(String.valueOf(88))) {
                ysItems.clear();
                ysItems.addAll(details);
                if (mRvYs.getAdapter() == null) {
                    mRvYs.setLayoutManager(new GridLayoutManager(mContext, 2));
                    // Builds a two-column grid of images only, with 1 dp spacing.
                    mRvYs.addItemDecoration(new GridSpacingItemDecoration(0, ScreenUtils.dp2px(mContext, 1.0F), 0, 0, ScreenUtils.dp2px(mContext, 1.0F), 0));
                    CommonRecyclerAdapter<BaseCSItem> ysAdapter = new CommonRecyclerAdapter<BaseCSItem>(mContext, R.layout.item_cs_ys, ysItems) {
                        @Override
                        protected void convert(RecyclerViewHolder holder, BaseCSItem item, int position) {
                            ImageView iv_cs_ys = (ImageView) holder.getView(R.id.iv_cs_ys);
                            ImageUtils.loadImage(mContext, item.getImage(), iv_cs_ys);
                        }
                    };
                    ysAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            UrlDispatcher.openItem(mContext, ysItems.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRvYs.setAdapter(ysAdapter);
                } else {
                    mRvYs.getAdapter().notifyDataSetChanged();
                }
            } else if (bid.equals(String.valueOf(90))) {//热门测算
                hotItems.clear();
                hotItems.addAll(details);
                // mRvHot is a NoScrollGridView, so it takes a list adapter from a different
                // library and an AdapterView click listener. On later loads, getAdapter is cast
                // back to that adapter type to call notifyDataSetChanged.
                if (mRvHot.getAdapter() == null) {
                    // Reuses the navigation item layout. Here this.mContext refers to the
                    // adapter's own context field, not the fragment's.
                    com.mcxtzhang.commonadapter.lvgv.CommonAdapter<BaseCSItem> hotAdapter = new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<BaseCSItem>(mContext, hotItems, R.layout.item_cs_nav) {
                        @Override
                        public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, BaseCSItem item, int position) {
                            ImageView iv_nav_image = (ImageView) holder.getView(R.id.iv_nav_image);
                            TextView tv_nav_name = (TextView) holder.getView(R.id.tv_nav_name);
                            ImageUtils.loadImage(this.mContext, item.getImage(), iv_nav_image);
                            tv_nav_name.setText(item.getTitle());
                        }
                    };
                    mRvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes hotItems, the list the adapter was built with.
                            UrlDispatcher.openItem(mContext, hotItems.get(position));
                        }
                    });
                    mRvHot.setAdapter(hotAdapter);
                } else {
                    ((com.mcxtzhang.commonadapter.lvgv.CommonAdapter) mRvHot.getAdapter()).notifyDataSetChanged();
                }
            } else if (bid.equals(String.valueOf(92))) {//更多测算
                moreItems.clear();
                moreItems.addAll(details);
                if (mRvMore.getAdapter() == null) {
                    mRvMore.setLayoutManager(new GridLayoutManager(mContext, 4));
                    // Uses the same four-column layout and spacing as the navigation grid.
                    mRvMore.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dp2px(mContext, 20.0F), ScreenUtils.dp2px(mContext, 22.0F), ScreenUtils.dp2px(mContext, 20.0F), ScreenUtils.dp2px(mContext, 16.0F), ScreenUtils.dp2px(mContext, 16.0F), 0));
                    CommonRecyclerAdapter<BaseCSItem> moreAdapter = new CommonRecyclerAdapter<BaseCSItem>(mContext, R.layout.item_cs_nav, moreItems) {
                        @Override
                        protected void convert(RecyclerViewHolder holder, BaseCSItem item, int position) {
                            ImageView iv_nav_image = (ImageView) holder.getView(R.id.iv_nav_image);
                            TextView tv_nav_name = (TextView) holder.getView(R.id.tv_nav_name);
                            ImageUtils.loadImage(mContext, item.getImage(), iv_nav_image);
                            tv_nav_name.setText(item.getTitle());
                        }
                    };
                    moreAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The position indexes moreItems, the list this adapter shows.
                            UrlDispatcher.openItem(mContext, moreItems.get(position));
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRvMore.setAdapter(moreAdapter);
                } else {
                    mRvMore.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears the loading indicator and stops the swipe animation first, so the user can pull down
     * again to retry.
     */
    @Override
    public void onLoadFailed(int errorCode, String msg) {
        LoadingUtils.dismissLoading();
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // An errorCode of -1 shows the generic load-failed string resource; any other code shows
        // the message passed in by the presenter.
        if (errorCode == -1) {
            ToastUtils.show(mContext, R.string.s_load_failed);
        } else {
            ToastUtils.show(mContext, msg);
        }
    }
}
