/*
 * Marker interface for the main presenter that adds nothing to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface MainView2 extends Presenter {
}
