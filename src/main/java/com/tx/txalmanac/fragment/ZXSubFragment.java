/*
 * Shows one news tab: it fetches a page of news items for its tab index and a list of CS items,
 * then shows both in one mixed RecyclerView. Pull-to-refresh returns to page 1 and load-more asks
 * for the next page; both clear dataLoaded and request the CS items again. The presenter answers
 * with showZXItems or showError for news and showCsItems or showCsError for CS items. showZXItems
 * starts a background task that polls dataLoaded every 500 ms and then messages the handler, which
 * gives both lists to the adapter and posts a ZXEventBean. The first tab loads itself in
 * initViews; the others load when ZXFragment calls loadTab.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.callback.ThreadTask;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.MixedFeedAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXEventBean;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.decoration.SpaceItemDecoration;
import com.tx.txalmanac.presenter.ZXItemPresenter;
import com.tx.txalmanac.presenter.ZXItemView;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZXSubFragment extends BaseMVPFragment implements OnItemClickListener, ZXItemView {

    /**
     * Same array as the parent's tab titles; onItemClick indexes it with currentItem to label
     * where an opened item came from.
     */
    private String[] titles;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mTwinklingRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mListView;

    MixedFeedAdapter adapter;
    /**
     * Starts at 1 and grows by one per load-more that returns items; refresh resets it to 1. loadTab uses it
     * unchanged.
     */
    int page = 1;
    int pageSize = 15;
    /**
     * Volatile because the presenter callbacks write it and the background polling loop in
     * showZXItems reads it. Cleared before a refresh or load-more CS request, and set by either CS
     * callback.
     */
    volatile boolean dataLoaded;
    /**
     * Decides whether news results are appended or replace the list, and which refresh-layout
     * finish call runs.
     */
    boolean loadingMore = false;
    /**
     * Latest CS list, null until showCsItems first runs; passed to the adapter as it stands.
     */
    List<BaseCSItem> items = null;
    /**
     * Tab index 0 to 5 that chooses the news query; any other value requests no news.
     */
    int currentItem = 0;
    /**
     * Accumulated news list; a refresh or first load replaces it and load-more appends to it.
     */
    List<ZXItemBean> zxItems = new ArrayList<>();
    private boolean firstLoad;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        Bundle extra = getArguments();
        if (extra != null) {
            firstLoad = extra.getBoolean("isFirstLoad");
            currentItem = extra.getInt("currentItem");
        }

        titles = getResources().getStringArray(R.array.news_sub_title);
    }

    @Override
    public void initViews(View view) {
        mTwinklingRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mTwinklingRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        mTwinklingRefreshLayout.setEnableLoadmore(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the flag and issues the CS request before the news request, so the
                // polling started by showZXItems waits for this round's CS result.
                dataLoaded = false;
                requestData();
                loadingMore = false;
                page = 1;

                // Tab 0 uses the plain query; tabs 1 to 5 each call the by-date query with their
                // own fixed first argument.
                if(currentItem == 0){
                    ((ZXItemPresenter) presenter).loadZXItems(page, pageSize);
                } else if(1 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(88, page, pageSize);

                } else if(2 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(8, page, pageSize);

                } else if(3 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(2, page, pageSize);

                } else if(4 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(1, page, pageSize);

                } else if(5 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(5, page, pageSize);
                }
            }
        });

        mTwinklingRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                dataLoaded = false;
                requestData();
                loadingMore = true;
                // Advances the page before requesting; showZXItems and showError step it back when
                // the page brings nothing.
                page += 1;

                if(currentItem == 0){
                    ((ZXItemPresenter) presenter).loadZXItems(page, pageSize);
                } else if(1 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(88, page, pageSize);

                } else if(2 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(8, page, pageSize);

                } else if(3 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(2, page, pageSize);

                } else if(4 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(1, page, pageSize);

                } else if(5 == currentItem){
                    ((ZXItemPresenter) presenter).loadZXItemsByDate(5, page, pageSize);
                }
            }
        });

        mListView.setLayoutManager(new LinearLayoutManager(context));
        int padding = DensityUtils.dp2px(context, 1);
        mListView.addItemDecoration(new SpaceItemDecoration(padding, false));
        adapter = new MixedFeedAdapter(context, this);
        mListView.setAdapter(adapter);

        // Only the first page starts its own load; the others are loaded through loadTab when
        // selected.
        if(firstLoad){
            loadTab(currentItem);
        }
    }

    /**
     * Uses the current page unchanged and does not reset dataLoaded or loadingMore. The loading
     * dialog it shows is dismissed by showZXItems or showError.
     */
    public void loadTab(int currentItem) {
        this.currentItem = currentItem;
        LoadingDialogUtils.show(context);
        if(this.currentItem == 0){
            ((ZXItemPresenter) presenter).loadZXItems(page, pageSize);
        } else if(1 == this.currentItem){
            ((ZXItemPresenter) presenter).loadZXItemsByDate(88, page, pageSize);

        } else if(2 == this.currentItem){
            ((ZXItemPresenter) presenter).loadZXItemsByDate(8, page, pageSize);

        } else if(3 == this.currentItem){
            ((ZXItemPresenter) presenter).loadZXItemsByDate(2, page, pageSize);

        } else if(4 == this.currentItem){
            ((ZXItemPresenter) presenter).loadZXItemsByDate(1, page, pageSize);

        } else if(5 == this.currentItem){
            ((ZXItemPresenter) presenter).loadZXItemsByDate(5, page, pageSize);
        }
        requestData();
    }

    /**
     * Asks for the CS items with fixed arguments; the result arrives in showCsItems or
     * showCsError.
     */
    final void requestData() {
        ((ZXItemPresenter) presenter).loadCsItems("75", "5");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rv_or_list_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected ZXItemPresenter newPresenter() {
        return new ZXItemPresenter();
    }

    @Override
    public void showZXItems(List<ZXItemBean> list) {
        LoadingDialogUtils.dismiss();
        finishRefresh();
        // E.g. load-more at page 2 that returns nothing shows the no-more toast, sets page back to
        // 1 and returns without refreshing the list.
        if (loadingMore) {
            if (list == null || list.size() == 0) {
                ToastUtils.showRes(context, R.string.toast_no_more);
                page -= 1;
                return;
            }
            zxItems.addAll(list);
        } else {
            zxItems.clear();
            zxItems.addAll(list);
        }

        // Wait in the background until the CS items have arrived, then refresh the list
        ThreadUtils.execute(new ThreadTask() {
            @Override
            public void run() {
                while (!dataLoaded) {
                    SystemClock.sleep(500);
                }
                // Hands the list update to the handler, since the adapter and RecyclerView are not
                // touched from this background thread.
                handler.sendEmptyMessage(1);
            }
        });
    }

    private void finishRefresh() {
        if (loadingMore) {// 加载更多
            mTwinklingRefreshLayout.finishLoadmore();
        } else {
            mTwinklingRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        finishRefresh();
        // Undoes the increment made in onLoadmore so the next load-more asks for the same page
        // again.
        if (loadingMore) {
            page -= 1;
        }
        // Code -1 shows the network-error text; any other code shows the message supplied with the
        // error.
        if (code == -1) {
            ToastUtils.showRes(context, R.string.toast_network_error);
        } else {
            ToastUtils.showText(context, msg);
        }
    }

    @Override
    public void showCsItems(List<BaseCSItem> list) {
        // Storing the list and setting the flag lets the polling loop in showZXItems finish and
        // refresh the view.
        dataLoaded = true;
        items = list;
    }

    @Override
    public void showCsError(int code, String msg) {
        // A CS failure still sets the flag, so the news items are shown with whatever CS list was
        // stored before.
        dataLoaded = true;
    }

    @Override
    public void detachView() {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Falls back to creating and attaching a new adapter when none exists;
                    // otherwise refreshes the existing one in place.
                    if (adapter == null) {
                        adapter = new MixedFeedAdapter(context, ZXSubFragment.this);
                        adapter.setData(items, zxItems);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.setData(items, zxItems);
                        adapter.notifyDataSetChanged();
                    }
                    EventBus.getDefault().post(new ZXEventBean());
                    break;
            }
        }
    };


    @Override
    public void onItemClick(Object item) {
        // Items of other types are ignored; a CS item opens as a titled web page labelled with
        // this tab's title, and a news item opens as an article.
        String from = titles[currentItem];
        if(item instanceof BaseCSItem) {
            UrlDispatcher.openWebWithTitle(context,
                    ((BaseCSItem)item).getUrl(),
                    ((BaseCSItem)item).getImage(),
                    ((BaseCSItem)item).getTitle(),
                    true, from);
        } else if(item instanceof ZXItemBean){
            UrlDispatcher.openArticleDefault(context, (ZXItemBean)item);
        }
    }
}
