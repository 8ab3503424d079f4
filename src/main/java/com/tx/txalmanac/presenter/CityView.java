/*
 * View that receives the CityBean list CityPresenter finds for a keyword.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CityBean;

import java.util.List;

public interface CityView extends BaseView{
    public void showCities(List<CityBean> cityBeans);
}
