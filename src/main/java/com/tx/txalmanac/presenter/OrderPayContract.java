/*
 * Empty presenter contract that OrderPayPresenter2 implements; it declares no methods of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface OrderPayContract extends Presenter {
}
