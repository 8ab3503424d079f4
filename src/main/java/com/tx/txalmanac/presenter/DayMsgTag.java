/*
 * Empty marker interface that declares no methods or constants.
 */
package com.tx.txalmanac.presenter;

public interface DayMsgTag {
}
