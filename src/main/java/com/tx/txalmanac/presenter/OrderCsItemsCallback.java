/*
 * Delivers the service items requested by OrderCheckPresenter.loadOrderCsItems, looking up the
 * list under the same key that was requested. The order info and extra strings given by the caller
 * come back unchanged with the list.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderCsItemsCallback implements ResultCallback<Map<String, List<BaseCSItem>>> {

    final OrderCheckPresenter presenter;
    final String key;
    final BaseOrderDetailInfo info;
    final String[] extras;

    OrderCsItemsCallback(OrderCheckPresenter presenter, String key, BaseOrderDetailInfo info, String[] extras) {
        this.presenter = presenter;
        this.key = key;
        this.info = info;
        this.extras = extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showCsItemsError(code, message);
    }

    @Override
    public void onSuccess(Map<String, List<BaseCSItem>> data) {
        // The cast requires the stored list to be an ArrayList; an absent key yields null and the
        // -1 error.
        ArrayList<BaseCSItem> list = (ArrayList<BaseCSItem>) data.get(key);
        if (list == null) {
            presenter.view.showCsItemsError(-1, "数据出错了");
            return;
        }
        // info and extras are passed through exactly as the caller supplied them.
        presenter.view.showOrderCsItems(list, info, extras);
    }
}
