package com.tx.txalmanac.presenter;

/**
 * Has no methods. Nothing is required of implementers.
 */
public interface SettingsView2 {
}
