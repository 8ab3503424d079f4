/*
 * Callbacks AlarmCategoryPresenter drives: the filtered category list, or an error that presenter
 * always sends with code -1.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmCategory;

import java.util.List;

/**
 * @description: 闹钟种类的编辑View
 */
public interface AlarmCategoryView extends BaseView {
    void showCategories(List<AlarmCategory> categories);
    void showError(int code, String msg);
}
