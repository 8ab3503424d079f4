/*
 * Empty marker interface with no methods; no type in these files implements it.
 */
package com.tx.txalmanac.presenter;

public interface WeatherMarker {
}
