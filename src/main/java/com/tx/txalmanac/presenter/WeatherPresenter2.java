package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

/**
 * Declares nothing beyond Presenter and adds no obligations.
 */
public interface WeatherPresenter2 extends Presenter {
}
