/*
 * View callbacks for the shichen screen: a list of items, an error or progress code, almanac
 * detail, and a single shichen entry with its list position.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.event2.AlmanacInfo;

import java.util.List;

/**
 * 时辰吉凶view
 */
public interface ShichenView extends BaseView {
    void showList(List<BaseCSItem> datas);

    void showError(int errCode, String message);

    void showProgress(int errCode);

    void showDetail(AlmanacInfo almanacInfo);

    void showShichen(ShichenJXBean shichenJXBean,int position);
}
