/*
 * Declares a public interface with no methods, constants or supertypes.
 */
package com.tx.txalmanac.presenter;

public interface UserBaseContract {
}
