/*
 * Callback for a new position with coordinates, address parts and a found flag, or for a changed
 * city.
 */
package com.tx.txalmanac.header;

/**
 * 地址位置变化
 */
public interface LocationListener {
    void onLocationChanged(double latitude, double longitude, String province, String city, String area, String street, boolean isFounded);

    void onAddressChanged(String locationCity);
}
