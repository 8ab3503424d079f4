/*
 * Loads list items in two ways and hands them to a ZXItemView. AlmanacApi supplies items by menu
 * id and page index, or by a year, month and day. Those replies are JSON array text that
 * BitmapUtils.toList turns into ZXItemBean objects for showZXItems. Request errors and JSON parse
 * failures both go to showError, parse failures with code -1. CS items come from CacheLoader as a
 * map of lists; the list stored under the file name goes to showCsItems, and failures go to
 * showCsError instead.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.BitmapUtils;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.cache.CacheLoader;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 条目列表的P
 */
public class ZXItemPresenter extends BasePresenter<ZXItemView> implements ZXItemContract {
    /**
     * 加载条目列表
     */
    public void loadZXItems(int menuId, int index) {
        // Both ints are sent as their decimal strings, e.g. menu 5 and page 2 become "5" and "2".
        addSubscription(AlmanacApi.getZXItems(String.valueOf(menuId), String.valueOf(index), new ZXItemsCallback(this)));
    }

    /**
     * 按日期加载条目列表
     */
    public void loadZXItemsByDate(int year, int month, int day) {
        addSubscription(AlmanacApi.getZXItemsByDate(String.valueOf(year), String.valueOf(month), String.valueOf(day), new ZXItemsByDateCallback(this)));
    }

    private static class ZXItemsCallback implements ResultCallback<String> {

        private final ZXItemPresenter presenter;

        ZXItemsCallback(ZXItemPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code, String msg) {
            presenter.view.showError(code, msg);
        }

        @Override
        public void onSuccess(String jsonBody) {
            try {
                // The body must be a JSON array. A parse failure is reported to the view as an error.
                JSONArray jsonArray = new JSONArray(jsonBody);
                List<ZXItemBean> zxItems = BitmapUtils.toList(jsonArray, ZXItemBean.class);
                presenter.view.showZXItems(zxItems);
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures take the same route as request errors, so the view sees one
                // showError call with code -1 and the exception message.
                onError(-1, e.getMessage());
            }
        }
    }

    /**
     * 按日期加载条目的回调
     */
    private static class ZXItemsByDateCallback implements ResultCallback<String> {

        private final ZXItemPresenter presenter;

        public ZXItemsByDateCallback(ZXItemPresenter presenter) {

            this.presenter = presenter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code, String msg) {

            presenter.view.showError(code, msg);
        }

        @Override
        public void onSuccess(String jsonBody) {

            // Parses exactly as ZXItemsCallback does; a body that is not a JSON array ends in
            // onError with code -1.
            try {
                JSONArray jsonArray = new JSONArray(jsonBody);
                List<ZXItemBean> zxItems = BitmapUtils.toList(jsonArray, ZXItemBean.class);
                presenter.view.showZXItems(zxItems);
            } catch (JSONException e) {
                e.printStackTrace();
                onError(-1, e.getMessage());
            }
        }
    }

    //加载CS条目，结果按fileName取出
    public void loadCsItems(String fileName, String key) {
        // key goes to CacheLoader, but the callback receives fileName, so the list shown is the
        // map entry stored under fileName.
        new CacheLoader<BaseCSItem>(this).loadMap(fileName, key, BaseCSItem.class, new CsItemsCallback(this, fileName));
    }

    private static class CsItemsCallback implements ResultCallback<Map<String, List<BaseCSItem>>> {

        private final ZXItemPresenter presenter;

        /**
         * Holds the map key to read; loadCsItems passes the file name here.
         */
        private final String key;

        public CsItemsCallback(ZXItemPresenter presenter, String key) {

            this.presenter = presenter;
            this.key = key;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(int code, String msg) {

            presenter.view.showCsError(code, msg);
        }

        @Override
        public void onSuccess(Map<String, List<BaseCSItem>> resultBean) {
            // If the map holds no entry under this key, get returns null and showCsItems receives
            // null.
            List<BaseCSItem> items = resultBean.get(key);
            presenter.view.showCsItems(items);
        }
    }
}
