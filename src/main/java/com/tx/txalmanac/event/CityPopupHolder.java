/*
 * Pairs a CityBean with a flag saying whether a popup should be shown; until the setters run, city
 * is null and showPopup is false.
 */
package com.tx.txalmanac.event;

import com.tx.txalmanac.bean.CityBean;

public class CityPopupHolder {
    private CityBean city;
    private boolean showPopup;

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CityBean getCity() {
        return city;
    }

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public boolean isShowPopup() {
        return showPopup;
    }
}
