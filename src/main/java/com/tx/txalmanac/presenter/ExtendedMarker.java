/*
 * Extends AlarmSettingsView and adds no members of its own.
 */
package com.tx.txalmanac.presenter;

public interface ExtendedMarker extends AlarmSettingsView {

}
