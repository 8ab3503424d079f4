/*
 * Empty interface that only inherits Presenter's members and adds none.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface RingtoneView extends Presenter {
}
