package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;

import java.util.List;

/**
 * 条目列表的V
 */
public interface ZXItemView extends BaseView {
    //显示条目错误
    void showError(int type, String error);
    //显示条目列表
    void showZXItems(List<ZXItemBean> items);
    //显示CS条目错误
    void showCsError(int type, String msg);
    //显示CS条目
    void showCsItems(List<BaseCSItem> items);
}
