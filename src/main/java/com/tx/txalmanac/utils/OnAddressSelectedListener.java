/*
 * Callback that receives the province, city and area names chosen in the city picker.
 */
package com.tx.txalmanac.utils;

public interface OnAddressSelectedListener {

    void onSelected(String province, String city, String area);
}
