/*
 * Single callback telling the host which city was picked.
 */
package com.tx.txalmanac.listener;

import com.tx.txalmanac.bean.CityBean;

/**
 * 城市列表中选中城市，由宿主页面实现
 */
public interface CityListener {

    void onCitySelected(CityBean city);
}
