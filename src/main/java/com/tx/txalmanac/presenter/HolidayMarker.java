/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.tx.txalmanac.presenter;

public interface HolidayMarker {
}
