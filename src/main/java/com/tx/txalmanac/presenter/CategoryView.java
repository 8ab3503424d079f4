/*
 * Receives the ranked category groups that CategoryListPresenter builds.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlmanacCategoryData;

public interface CategoryView extends BaseView {
    void showCategories(AlmanacCategoryData result);
}
