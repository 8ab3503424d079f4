package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 检测订单状态相关的presenter能力
 */

public interface OrderCheckPresenterContract extends Presenter {
}
