package com.tx.txalmanac.presenter;

/**
 * Empty interface with no methods; implementing it adds no behaviour.
 */
public interface PayMarker {
}
