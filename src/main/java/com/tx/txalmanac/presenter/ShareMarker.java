/*
 * Empty interface with no methods, so implementing it only adds a type.
 */
package com.tx.txalmanac.presenter;

public interface ShareMarker {

}
