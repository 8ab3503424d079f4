/*
 * Presenter contract for the alarm-section screen; it adds nothing to IPresenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.IPresenter;

public interface AlarmSectionContract extends IPresenter{
}
