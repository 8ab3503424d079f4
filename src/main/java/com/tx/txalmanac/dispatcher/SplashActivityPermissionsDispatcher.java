/*
 * Non-instantiable holder of one request code and the storage-write and phone-state permission
 * names grouped for a single permission request.
 */
package com.tx.txalmanac.dispatcher;

public final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_STARTWELCOMEGUIDEACTIVITY = 2;
    public static final String[] PERMISSION_STARTWELCOMEGUIDEACTIVITY = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private SplashActivityPermissionsDispatcher() {
    }
}
