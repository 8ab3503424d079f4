/*
 * Presenter contract implemented by CategoryListPresenter; it adds no methods.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface CategoryPresenter extends Presenter {
}
