/*
 * Presenter contract with no methods of its own; EmptyPresenter implements it.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface GuessContract extends Presenter {

}
