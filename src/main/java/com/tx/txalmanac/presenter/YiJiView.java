/*
 * View contract with one callback, which is handed a loaded YiJiBean, on top of BaseView.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.YiJiBean;

public interface YiJiView extends BaseView {
    public void onYiJiLoaded(YiJiBean yiji);
}
