/*
 * Loads data block 153 through CacheLoader, asking for up to 200 items, and passes the block's
 * entries to the view. The presenter itself is given to CacheLoader. Both callbacks check view for
 * null, so a reply that arrives after the view is gone is dropped.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.cache.CacheLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * About screen: the global config (data block 153) with the contact entries it shows.
 */
public class AboutPresenter extends BasePresenter<GlobalConfigView> implements GlobalConfigPresenter {

    public void loadGlobalConfig() {
        // The same bid string is sent in the request and then used as the key that picks this
        // block's list out of the reply map.
        final String bid = String.valueOf(153);
        new CacheLoader<GlobalConfigItem>(this).loadMap(bid, "200", GlobalConfigItem.class, false,
                new ResultCallback<Map<String, List<GlobalConfigItem>>>() {
                    @Override
                    public void onError(int code, String msg) {
                        if (view != null) {
                            view.showError(code, msg, true);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, List<GlobalConfigItem>> groups) {
                        if (view != null) {
                            // If the block's key is missing from the reply, the view gets an empty
                            // list rather than null.
                            List<GlobalConfigItem> items = groups.get(bid);
                            view.showGlobalConfig(items != null ? items : new ArrayList<GlobalConfigItem>());
                        }
                    }
                });
    }
}
