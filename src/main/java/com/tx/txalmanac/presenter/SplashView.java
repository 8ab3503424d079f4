package com.tx.txalmanac.presenter;

/**
 * Marker interface with no methods. Implementers owe nothing.
 */
public interface SplashView {
}
