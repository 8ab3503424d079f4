/*
 * Loads the home day pager's data. Each load computes its result in a BackgroundTask's
 * doInBackground and hands it to the ShichenView in onPostExecute. Every task is registered with
 * addSubscription, so cancel can drop them all through unsubscribeAll. Each delivery checks view
 * for null, because the view may have been detached by then. loadCsItems goes through CacheLoader
 * instead of a background task.
 */
package com.tx.txalmanac.presenter;

import android.util.SparseArray;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.utils.AlmanacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Data of the home day pager (view HomePresenter): the almanac of the first pages, the ganzhi card,
 * the twelve hours and the entries of a data block.
 */
public class HomeModel extends BasePresenter<ShichenView> {

    /**
     * The almanac of position and the pages next to it goes into cache; then the view is told
     * position is ready.
     */
    public void loadAlmanacData(final int position, final SparseArray<AlmanacData> cache) {
        // Builds pages position-1 through position+1 into a new array. At position 0 the lower
        // bound is clamped, so only pages 0 and 1 are built. Example: position 5 builds pages 4, 5
        // and 6.
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, SparseArray<AlmanacData>>() {
            @Override
            public SparseArray<AlmanacData> doInBackground(Integer ignored) {
                SparseArray<AlmanacData> pages = new SparseArray<>();
                for (int page = Math.max(0, position - 1); page <= position + 1; page++) {
                    Calendar calendar = AlmanacUtils.getCalendarByPosition(page);
                    // Calendar.MONTH is zero-based, so 1 is added to pass a month in 1..12.
                    pages.put(page, AlmanacDataLoader.buildAlmanacData(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                }
                return pages;
            }

            @Override
            public void onPostExecute(SparseArray<AlmanacData> pages) {
                // The caller's cache is written only here, after the whole batch is built. Pages
                // already present under the same key are replaced.
                for (int i = 0; i < pages.size(); i++) {
                    cache.put(pages.keyAt(i), pages.valueAt(i));
                }
                if (view != null) {
                    // showProgress receives the requested position, not the neighbouring pages
                    // that were also cached.
                    view.showProgress(position);
                }
            }
        }));
    }

    public void loadAlmanacInfo(final Calendar calendar) {
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, AlmanacInfo>() {
            @Override
            public AlmanacInfo doInBackground(Integer ignored) {
                // The date is split into year, month 1..12 and day in the same way as for the
                // pager pages.
                return AlmanacDataLoader.buildAlmanacInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            }

            @Override
            public void onPostExecute(AlmanacInfo info) {
                if (view != null) {
                    view.showDetail(info);
                }
            }
        }));
    }

    public void loadShichen(int year, int month, int day, final int position) {
        // ShichenJxTask builds the bean without its presenter; only its result is used here.
        final ShichenJxTask task = new ShichenJxTask(null, year, month, day, false, 0);
        addSubscription(ThreadUtils.runInBackground(new BackgroundTask<Integer, ShichenJXBean>() {
            @Override
            public ShichenJXBean doInBackground(Integer ignored) {
                // When the build throws, null is returned, and onPostExecute then shows nothing,
                // so the view keeps what it had.
                try {
                    return task.buildShichenJx(0);
                } catch (RuntimeException e) {
                    // The local almanac data is not loaded yet.
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(ShichenJXBean bean) {
                if (view != null && bean != null) {
                    view.showShichen(bean, position);
                }
            }
        }));
    }

    /**
     * The entries of data block bid (limit entries), from the cache when it is fresh.
     */
    public void loadCsItems(final String bid, String limit) {
        new CacheLoader<BaseCSItem>(this).loadMap(bid, limit, BaseCSItem.class, false,
                new ResultCallback<Map<String, List<BaseCSItem>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (view != null) {
                            view.showError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, List<BaseCSItem>> groups) {
                        if (view != null) {
                            // The map is keyed by block id and only the list under bid is used. A
                            // missing key becomes an empty list, so showList never receives null.
                            List<BaseCSItem> items = groups.get(bid);
                            view.showList(items != null ? items : new ArrayList<BaseCSItem>());
                        }
                    }
                });
    }

    public void cancel() {
        unsubscribeAll();
    }
}
