/*
 * Holds constant integer ids, numbered consecutively one apart, for the app's XML resources:
 * widget info descriptions, the sync adapter, the authenticator and the file paths definition.
 */
package com.tx.txalmanac;

public final class R$xml {
    public static final int authenticator = 2131820544;
    public static final int calendar_richeng_widget_info = 2131820545;
    public static final int calendar_without_richeng_app_widget_info = 2131820546;
    public static final int filepaths = 2131820547;
    public static final int sync_adapter = 2131820548;
    public static final int weather_widget2_info = 2131820549;
    public static final int weather_widget_info = 2131820550;
    public static final int weather_yjapp_widget_info = 2131820551;
    public static final int weather_yjapp_widget_info2 = 2131820552;
}
