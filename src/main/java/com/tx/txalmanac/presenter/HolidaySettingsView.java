/*
 * Empty interface that only extends BaseView, adding no members.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

public interface HolidaySettingsView extends BaseView {
}
