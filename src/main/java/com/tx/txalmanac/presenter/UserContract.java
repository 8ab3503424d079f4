package com.tx.txalmanac.presenter;

/**
 * Marker contract of UserPresenter2; it declares no methods.
 */
public interface UserContract {
}
