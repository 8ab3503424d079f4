package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 登录界面MVP的契约接口
 */

public interface LoginPresenterContract extends Presenter {
}
