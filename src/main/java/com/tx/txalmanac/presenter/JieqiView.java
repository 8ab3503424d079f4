package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.JieqiItemBean;

import java.util.List;

/**
 * View of JieqiFragment (the 24 solar terms). JieqiPresenter reports through JieqiContract; its
 * result list is shown with setItems, and a failed load leaves the list as it is.
 */
public interface JieqiView extends JieqiContract.JieqiView {

    void onRefresh();

    void setItems(List<JieqiItemBean> items);

    @Override
    default void showJieqiResult(List<JieqiItemBean> jieqiList) {
        setItems(jieqiList);
    }

    @Override
    default void showJieqiFailed(int code, String message) {
    }

    @Override
    default void showError(String code, String msg) {
    }

    @Override
    default void complete() {
    }
}
