package com.tx.txalmanac.presenter;

/**
 * Adds nothing to AlarmSettingsView; it only gives that contract another name.
 */
public interface HomeView extends AlarmSettingsView {
    
}
