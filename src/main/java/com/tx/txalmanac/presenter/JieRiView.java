package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.JiaRiBean;

import java.util.List;

/**
 * View of JieRiFragment: the holidays of one year with their days off.
 */
public interface JieRiView {

    void onRefresh();

    /**
     * holidays is empty when the year's data could not be had.
     */
    void showHolidays(int year, List<JiaRiBean.DetailBean> holidays);
}
