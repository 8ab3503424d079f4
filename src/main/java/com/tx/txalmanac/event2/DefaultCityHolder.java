/*
 * Carries a CityBean from sender to receiver; getCityBean returns null until setCityBean is
 * called.
 */
package com.tx.txalmanac.event2;

import com.tx.txalmanac.bean.CityBean;

/**
 * 默认城市变更的事件，带新的默认城市
 */
public class DefaultCityHolder {
    private CityBean cityBean;

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }
}
