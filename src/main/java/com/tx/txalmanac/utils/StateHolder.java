/*
 * Holds one AlmanacDataManager, shared within the package.
 */
package com.tx.txalmanac.utils;

class StateHolder {
    static AlmanacDataManager state = new AlmanacDataManager();
}
