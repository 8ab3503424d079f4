/*
 * Province node for a three-level picker. getPickerViewText gives the province name for display
 * and getCityList gives its cities. Each CityBean gives a city name and its district names as
 * plain strings. Every list is null when province.json lacks the key.
 */
package com.tx.txalmanac.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 的省份（含城市、区县），用于省市区选择器
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
