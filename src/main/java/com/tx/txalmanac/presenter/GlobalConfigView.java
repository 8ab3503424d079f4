/*
 * View callbacks for global configuration: a list of config items on success, or an error code,
 * message and flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.GlobalConfigItem;

import java.util.List;

public interface GlobalConfigView extends BaseView {
    void showError(int code, String msg, boolean isError);

    void showGlobalConfig(List<GlobalConfigItem> globalConfigItem);
}
