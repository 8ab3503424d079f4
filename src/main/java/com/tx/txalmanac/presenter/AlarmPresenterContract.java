package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * 针对闹钟的契约接口
 */

public interface AlarmPresenterContract extends Presenter {
}
