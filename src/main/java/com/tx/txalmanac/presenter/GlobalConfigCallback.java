/*
 * Receives the global config map requested by MainPresenter.loadGlobalConfig and hands it to
 * SaveGlobalConfigTask on a background thread. Errors are dropped, so nothing is saved and the
 * view is not told.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.GlobalConfigItem;

import java.util.List;
import java.util.Map;

class GlobalConfigCallback implements ResultCallback<Map<String, List<GlobalConfigItem>>> {
    final MainPresenter presenter;
    /**
     * The map key whose list SaveGlobalConfigTask reads. It is the same config name that was
     * requested.
     */
    final String key;

    GlobalConfigCallback(MainPresenter mainPresenter, String configKey) {
        this.presenter=mainPresenter;
        this.key=configKey;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onSuccess(Map<String,List<GlobalConfigItem>> bean) {
        ThreadUtils.execute(new SaveGlobalConfigTask(this,bean));
    }
}
