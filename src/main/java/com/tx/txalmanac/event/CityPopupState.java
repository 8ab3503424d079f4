/*
 * Holds the same two fields as CityPopupHolder, a CityBean and a showPopup flag, which default to
 * null and false until set.
 */
package com.tx.txalmanac.event;

import com.tx.txalmanac.bean.CityBean;

public class CityPopupState {
    private CityBean city;
    private boolean showPopup;

    public void setShowPopup(boolean showPopup) {
        this.showPopup = showPopup;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CityBean getCity() {
        return city;
    }
}
