/*
 * Serves lists per bid from a local cache of earlier server responses, and fetches from the
 * network when the cache cannot answer. A request names one bid or several comma-separated bids,
 * each paired with the limit at the same position in a parallel comma-separated string. A first
 * background task reads each bid's entry through LocalDataDao and keeps the fresh ones. If every
 * bid is fresh and stale data is not allowed, the callback gets them with no network call.
 * Otherwise AlmanacApi.loadBidData fetches the data, and a second background task saves each
 * returned list back to the cache and delivers the cached and fetched data merged in one
 * ResultCache. loadMap delivers parsed lists keyed by bid, loadJson the same data as JSON text,
 * and both add their subscriptions to the presenter given to the constructor.
 */
package com.tx.txalmanac.cache;

import android.text.TextUtils;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.bean.BidCacheData;
import com.tx.txalmanac.event2.ResultCache;
import com.tx.txalmanac.net.AlmanacApi;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * T is the element type of the delivered lists; the load methods also take resultClass for the
 * parse step, because T itself is not available at run time.
 */
public class CacheLoader<T> {
    /**
     * Must be non-null when loadMap or loadJson is called, since each adds its background task's
     * subscription to it without checking.
     */
    BasePresenter requester;

    public CacheLoader(BasePresenter requester) {
        this.requester = requester;
    }

    /**
     * bid and limit are comma-separated lists paired by position, e.g. bid "a,b" with limit
     * "10,20". With allowStale true, cached or expired data is delivered first and a network
     * request follows, so callback can be called twice.
     */
    public void loadMap(final String bid, final String limit, final Class resultClass, final boolean allowStale, final ResultCallback<Map<String, List<T>>> callback) {
        Subscription subscription = ThreadUtils.execute(new BackgroundTask<Integer, ResultCache>() {
            @Override
            public ResultCache doInBackground(Integer param) {
                ResultCache result = new ResultCache();
                // A comma selects the multi-bid path; a single bid is never split.
                if (bid.contains(",")) {
                    // Bids without a valid cache entry are collected for the network request
                    StringBuilder missingBids = new StringBuilder();
                    StringBuilder missingLimits = new StringBuilder();
                    String[] bids = bid.split(",");
                    // limits must have at least as many entries as bids, since limits[i] is read
                    // for every i.
                    String[] limits = limit.split(",");

                    BidCacheData cache;
                    // Unlike the single-bid path, an expired entry here is never delivered;
                    // allowStale only decides later whether a full cache hit is followed by a
                    // network request.
                    for (int i = 0; i < bids.length; ++i) {
                        String itemBid = bids[i];
                        String itemLimit = limits[i];
                        cache = LocalDataDao.getBidCache(itemBid);
                        // An entry is fresh only if it exists, has a nonzero cycle, was stored for
                        // the same limit and is no older than cache_cycle seconds. Example: a
                        // cycle of 300 allows 300000 ms, so an entry created 200000 ms ago is used
                        // and one created 301000 ms ago is requested again.
                        if (cache == null || cache.getCache_cycle() == 0L || !itemLimit.equals(cache.getLimit()) || System.currentTimeMillis() - cache.getCreateTime() > cache.getCache_cycle() * 1000L) {
                            missingBids.append(itemBid);
                            missingBids.append(",");
                            missingLimits.append(limits[i]);
                            missingLimits.append(",");
                        } else {
                            try {
                                // If the cached text fails to parse, the error is ignored and this
                                // bid is left out of groups.
                                result.getGroups().put(itemBid, BitmapUtils.parseList(new JSONArray(cache.getResult()), resultClass));
                            } catch (Exception e) {
                            }
                        }
                    }

                    String bidText = missingBids.toString();
                    // Loaded is set only when every bid was fresh; one missing bid leaves it
                    // false, which forces the network request, while the fresh bids already sit in
                    // groups.
                    if (TextUtils.isEmpty(bidText)) {
                        result.setLoaded(true);
                    } else {
                        String limitText = missingLimits.toString();
                        // The trailing comma is stripped, so "a,b," becomes "a,b". Name and code
                        // now hold only the missing bids and their limits, at matching positions.
                        // The response handler pairs the full bid and limit lists by index.
                        result.setName(bidText.substring(0, bidText.length() - 1));
                        result.setCode(limitText.substring(0, limitText.length() - 1));
                    }
                } else {
                    BidCacheData cache = LocalDataDao.getBidCache(bid);
                    // Same freshness rule as the multi-bid path, applied to the single bid and
                    // limit.
                    if (cache != null && cache.getCache_cycle() != 0L && limit.equals(cache.getLimit()) && System.currentTimeMillis() - cache.getCreateTime() <= cache.getCache_cycle() * 1000L) {
                        result.setLoaded(true);
                        String cached = cache.getResult();

                        try {
                            // If parsing fails, loaded stays true and the callback receives groups
                            // without this bid.
                            result.getGroups().put(bid, BitmapUtils.parseList(new JSONArray(cached), resultClass));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The bid and limit are recorded here even when the stale entry below is
                        // delivered as well.
                        result.setName(bid);
                        result.setCode(limit);
                        // An expired entry is still delivered when stale data is allowed
                        if (cache != null && !TextUtils.isEmpty(cache.getResult()) && allowStale) {
                            result.setLoaded(true);

                            try {
                                result.getGroups().put(bid, BitmapUtils.parseList(new JSONArray(cache.getResult()), resultClass));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return result;
            }

            @Override
            public void onPostExecute(final ResultCache result) {
                if (result.isLoaded()) {
                    if (callback != null) {
                        // A copy is delivered because the network step may later add to this same
                        // groups map; the copy keeps the first delivery unchanged.
                        callback.onSuccess(new HashMap(result.getGroups()));
                    }

                    // Without allowStale a cache hit ends here; with it the request below
                    // refreshes the data and the callback is called a second time.
                    if (!allowStale) {
                        return;
                    }
                }

                // The request carries the full bid and limit strings, not only the missing ones,
                // so fresh bids are fetched and saved again too.
                Subscription request = AlmanacApi.loadBidData(bid, limit, new ResultCallback<String>() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }

                    }

                    @Override
                    public void onSuccess(final String response) {
                        // Parsing and saving run in a second background task; its onPostExecute
                        // then delivers the groups.
                        ThreadUtils.execute(new BackgroundTask<Integer, String>() {
                            @Override
                            public String doInBackground(Integer param) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String names = bid;
                                    // The shape of the response is chosen by the requested bid
                                    // string: keyed objects for several bids, one object for a
                                    // single bid.
                                    if (names.contains(",")) {
                                        List bids = Arrays.asList(names.split(","));
                                        List limits = Arrays.asList(limit.split(","));
                                        Iterator keys = json.keys();

                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            // Each response key must be one of the requested bids;
                                            // its limit is the one at the same position, e.g. key
                                            // "b" in bids [a, b] gets limits[1].
                                            String itemLimit = (String) limits.get(bids.indexOf(key));
                                            JSONObject item = json.getJSONObject(key);
                                            BidCacheData data = new BidCacheData();
                                            // A missing cache_cycle stores 0, so the entry is
                                            // never fresh on a later read; the single-bid path can
                                            // still serve it as stale data.
                                            data.setCache_cycle(item.has("cache_cycle") ? item.getLong("cache_cycle") : 0L);
                                            data.setBid(key);
                                            data.setLimit(itemLimit);
                                            data.setCreateTime(System.currentTimeMillis());
                                            // An item without a list is neither saved nor
                                            // delivered.
                                            if (item.has("list")) {
                                                JSONArray list = item.getJSONArray("list");
                                                data.setResult(list.toString());
                                                LocalDataDao.saveBidCache(data);
                                                // A fetched list replaces any cached list already in
                                                // groups under the same key.
                                                result.getGroups().put(key, BitmapUtils.parseList(list, resultClass));
                                            }
                                        }
                                    } else {
                                        BidCacheData data = new BidCacheData();
                                        data.setCache_cycle(json.has("cache_cycle") ? json.getLong("cache_cycle") : 0L);
                                        data.setBid(bid);
                                        data.setLimit(limit);
                                        data.setCreateTime(System.currentTimeMillis());
                                        if (json.has("list")) {
                                            JSONArray list = json.getJSONArray("list");
                                            data.setResult(list.toString());
                                            LocalDataDao.saveBidCache(data);
                                            result.getGroups().put(bid, BitmapUtils.parseList(list, resultClass));
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed response stops parsing; lists handled before the
                                    // error stay saved and in groups, and the callback below still
                                    // fires.
                                    e.printStackTrace();
                                }

                                return null;
                            }

                            @Override
                            public void onPostExecute(String value) {
                                if (callback != null) {
                                    // groups is passed directly here; it holds the cached entries
                                    // merged with the fetched ones.
                                    callback.onSuccess(result.getGroups());
                                }

                            }
                        });
                    }
                });
                if (requester != null) {
                    requester.addSubscription(request);
                }

            }
        });
        requester.addSubscription(subscription);
    }

    /**
     * Follows the same cache rules as loadMap but delivers JSON text instead of parsed lists. That
     * text is an object keyed by bid, for a single bid too, whether cached or fetched.
     */
    public void loadJson(final String bid, final String limit, final boolean allowStale, final ResultCallback<String> callback) {
        Subscription subscription = ThreadUtils.execute(new BackgroundTask<Integer, ResultCache>() {
            @Override
            public ResultCache doInBackground(Integer param) {
                ResultCache result = new ResultCache();
                if (bid.contains(",")) {
                    // Bids without a valid cache entry are collected for the network request
                    StringBuilder missingBids = new StringBuilder();
                    StringBuilder missingLimits = new StringBuilder();
                    String[] bids = bid.split(",");
                    String[] limits = limit.split(",");

                    for (int i = 0; i < bids.length; ++i) {
                        String itemBid = bids[i];
                        String itemLimit = limits[i];
                        BidCacheData cache = LocalDataDao.getBidCache(itemBid);
                        // Same freshness rule as loadMap; the JSON object is created on the first
                        // fresh entry.
                        if (cache != null && cache.getCache_cycle() != 0L && itemLimit.equals(cache.getLimit()) && System.currentTimeMillis() - cache.getCreateTime() <= cache.getCache_cycle() * 1000L) {
                            if (result.getJson() == null) {
                                result.setJson(new JSONObject());
                            }

                            try {
                                // The cached text is parsed into a JSONArray so it nests as an
                                // array; if parsing fails the error is ignored and that bid is
                                // left out.
                                result.getJson().put(itemBid, new JSONArray(cache.getResult()));
                            } catch (Exception e) {
                            }
                        } else {
                            missingBids.append(itemBid);
                            missingBids.append(",");
                            missingLimits.append(limits[i]);
                            missingLimits.append(",");
                        }
                    }

                    String bidText = missingBids.toString();
                    if (TextUtils.isEmpty(bidText)) {
                        result.setLoaded(true);
                        // The object holding the fresh entries is serialized once, and that text
                        // is what the callback receives.
                        result.setValue(result.getJson().toString());
                    } else {
                        String limitText = missingLimits.toString();
                        result.setName(bidText.substring(0, bidText.length() - 1));
                        result.setCode(limitText.substring(0, limitText.length() - 1));
                    }
                } else {
                    BidCacheData cache = LocalDataDao.getBidCache(bid);
                    if (cache != null && cache.getCache_cycle() != 0L && limit.equals(cache.getLimit()) && System.currentTimeMillis() - cache.getCreateTime() <= cache.getCache_cycle() * 1000L) {
                        result.setLoaded(true);
                        // The cached array text is spliced in unparsed; e.g. bid x with cached
                        // [1,2] gives {"x":[1,2]}.
                        result.setValue("{" + JSONObject.quote(bid) + ":" + cache.getResult() + "}");
                    } else {
                        result.setName(bid);
                        result.setCode(limit);
                        // An expired entry is still delivered when stale data is allowed
                        if (cache != null && !TextUtils.isEmpty(cache.getResult()) && allowStale) {
                            result.setLoaded(true);
                            result.setValue("{" + JSONObject.quote(bid) + ":" + cache.getResult() + "}");
                        }
                    }
                }

                return result;
            }

            @Override
            public void onPostExecute(final ResultCache result) {
                if (result.isLoaded()) {
                    if (callback != null) {
                        // A string is delivered, so later puts into the shared JSON object by the
                        // network step cannot change it.
                        callback.onSuccess(result.getValue());
                    }

                    if (!allowStale) {
                        return;
                    }
                }

                // As in loadMap, the full bid and limit strings are requested.
                Subscription request = AlmanacApi.loadBidData(bid, limit, new ResultCallback<String>() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }

                    }

                    @Override
                    public void onSuccess(final String response) {
                        ThreadUtils.execute(new BackgroundTask<Integer, String>() {
                            @Override
                            public String doInBackground(Integer param) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String names = bid;
                                    if (names.contains(",")) {
                                        List bids = Arrays.asList(names.split(","));
                                        List limits = Arrays.asList(limit.split(","));
                                        Iterator keys = json.keys();

                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            // Each response key must be one of the requested bids,
                                            // paired with the limit at the same position.
                                            String itemLimit = (String) limits.get(bids.indexOf(key));
                                            JSONObject item = json.getJSONObject(key);
                                            BidCacheData data = new BidCacheData();
                                            // A missing cache_cycle stores 0, which never counts
                                            // as fresh on the next read.
                                            data.setCache_cycle(item.has("cache_cycle") ? item.getLong("cache_cycle") : 0L);
                                            data.setBid(key);
                                            data.setLimit(itemLimit);
                                            data.setCreateTime(System.currentTimeMillis());
                                            if (item.has("list")) {
                                                JSONArray list = item.getJSONArray("list");
                                                data.setResult(list.toString());
                                                LocalDataDao.saveBidCache(data);
                                                // The object may already hold fresh cached entries
                                                // from the first step; fetched lists replace them by
                                                // key.
                                                if (result.getJson() == null) {
                                                    result.setJson(new JSONObject());
                                                }

                                                result.getJson().put(key, list);
                                            }
                                        }
                                    } else {
                                        BidCacheData data = new BidCacheData();
                                        data.setCache_cycle(json.has("cache_cycle") ? json.getLong("cache_cycle") : 0L);
                                        data.setBid(bid);
                                        data.setLimit(limit);
                                        data.setCreateTime(System.currentTimeMillis());
                                        if (json.has("list")) {
                                            JSONArray list = json.getJSONArray("list");
                                            data.setResult(list.toString());
                                            LocalDataDao.saveBidCache(data);
                                            if (result.getJson() == null) {
                                                result.setJson(new JSONObject());
                                            }

                                            result.getJson().put(bid, list);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }

                            @Override
                            public void onPostExecute(String value) {
                                // When no list came back and nothing fresh was cached, the object
                                // is still null and "{}" is delivered.
                                if (callback != null) {
                                    // A fetched single bid is delivered as an object keyed by the
                                    // bid, as a cached one is.
                                    callback.onSuccess(result.getJson() != null ? result.getJson().toString() : "{}");
                                }

                            }
                        });
                    }
                });
                if (requester != null) {
                    requester.addSubscription(request);
                }

            }
        });
        requester.addSubscription(subscription);
    }

    /**
     * Overload with allowStale false: a fully fresh cache answers alone, and the network is used
     * only when some bid is missing or expired.
     */
    public void loadMap(String bid, String limit, Class resultClass, ResultCallback<Map<String, List<T>>> callback) {
        this.loadMap(bid, limit, resultClass, false, callback);
    }
}
