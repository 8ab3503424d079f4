/*
 * Presenter with no behaviour of its own: a BasePresenter with an Object view that fulfils the
 * empty GuessContract.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;

public class EmptyPresenter extends BasePresenter<Object> implements GuessContract {
}
