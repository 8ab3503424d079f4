/*
 * Presenter contract that declares nothing beyond what Presenter already requires.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface AlmanacTagContract extends Presenter {

}
