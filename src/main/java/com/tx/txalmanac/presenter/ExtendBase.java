/*
 * Declares ExtendBase, an empty interface with no members.
 */
package com.tx.txalmanac.presenter;

public interface ExtendBase {

}
