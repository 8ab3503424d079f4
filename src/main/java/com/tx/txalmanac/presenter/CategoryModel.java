/*
 * Empty interface with no methods and no supertypes.
 */
package com.tx.txalmanac.presenter;

public interface CategoryModel {
}
