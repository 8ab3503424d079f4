/*
 * Delivers service items that OrderPayPresenter.loadCsItems fetches through CacheLoader, picking
 * the list out of the returned map by the same key that was requested.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CsItemsCallback implements ResultCallback<Map<String, List<BaseCSItem>>> {

    final OrderPayPresenter presenter;
    final String key;

    CsItemsCallback(OrderPayPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showError(code, message);
    }

    @Override
    public void onSuccess(Map<String, List<BaseCSItem>> data) {
        // The cast requires the list stored under key to be an ArrayList; an absent key gives null
        // and the -1 error below.
        ArrayList<BaseCSItem> items = (ArrayList<BaseCSItem>) data.get(key);
        if (items == null) {
            presenter.view.showError(-1, "数据出错了");
            return;
        }
        presenter.view.showCsItems(items);

    }
}
