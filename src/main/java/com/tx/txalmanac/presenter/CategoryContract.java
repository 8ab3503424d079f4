/*
 * Pairs a category presenter, asked by an int time, with a view that receives a CategoryBean list
 * or a failure code and message.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.CategoryBean;

import java.util.List;

public interface CategoryContract {
    interface CategoryView extends BaseContract.BaseView {
        void showCategoryResult(List<CategoryBean> categoryList);

        void showCategoryFailed(int code, String message);
    }

    interface ICategoryPresenter<T> extends BaseContract.BasePresenter<T> {
        void getCategoryData(int time);
    }
}
