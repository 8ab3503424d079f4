/*
 * Adds no members to Presenter; it only gives implementations another type to declare.
 */
package com.tx.txalmanac.appwidget.contract;

import com.dh.commonlibrary.base.Presenter;

public interface WidgetBaseView extends Presenter {
}
