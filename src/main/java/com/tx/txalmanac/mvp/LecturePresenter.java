/*
 * Loads the items of one data block through CacheLoader and hands them to the attached view.
 * attachView stores the view, and loadLectures starts a CacheLoader request that is registered on
 * the requests holder. detachView clears the view before ending those requests, and both callbacks
 * check the view for null, so a reply that arrives after detach is dropped.
 */
package com.tx.txalmanac.mvp;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.cache.CacheLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 讲堂页的条目：数据块 bid 的前 limit 条（有有效缓存时取缓存）
 */
public class LecturePresenter extends BasePresenter<LectureContract.LectureView> {

    private LectureContract.LectureView view;
    /**
     * Holds the requests of CacheLoader, so detachView ends them.
     */
    private final com.dh.commonlibrary.base.BasePresenter<Object> requests = new com.dh.commonlibrary.base.BasePresenter<>();

    @Override
    public void attachView(LectureContract.LectureView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        requests.detachView();
    }

    public void loadLectures(final String bid, String limit) {
        new CacheLoader<BaseCSItem>(requests).loadMap(bid, limit, BaseCSItem.class, false,
                new ResultCallback<Map<String, List<BaseCSItem>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (view != null) {
                            view.showLoadError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, List<BaseCSItem>> groups) {
                        if (view != null) {
                            // The reply map is keyed by data block id. If bid is missing from it,
                            // the view gets an empty list rather than null.
                            List<BaseCSItem> items = groups.get(bid);
                            view.showLectures(items != null ? items : new ArrayList<BaseCSItem>());
                        }
                    }
                });
    }
}
