/*
 * Marker interface extending Presenter with no members of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.Presenter;

public interface ProfileView extends Presenter {
}
