/*
 * Wraps a single CityBean, which stays null until setCity is called.
 */
package com.tx.txalmanac.event;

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
