package com.tx.txalmanac.presenter;

/**
 * Marker contract of ReminderPresenter; it declares no methods.
 */
public interface ReminderContract {
}
