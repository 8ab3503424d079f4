package com.tx.txalmanac.presenter;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface AlarmContract {
}
