package com.tx.txalmanac.presenter;

/**
 * Marker contract of AlarmEditPresenter; it declares no methods.
 */
public interface AlarmEditContract {
}
