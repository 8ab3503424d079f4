/*
 * Wraps one CityBean reference, null until setCity stores one; nothing is copied.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.CityBean;

public class CityHolder {
    private CityBean city;

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CityBean getCity() {
        return city;
    }
}
