/*
 * A BaseView that is handed one ConfirmPositionBean to show.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.ConfirmPositionBean;

public interface ConfirmPositionMvpView extends BaseView {

    void showConfirmPosition(ConfirmPositionBean bean);
}
