package com.tx.txalmanac.bean.weather;

/**
 * 定位结果中的城市（Gson 解析 geo），id 为城市 areaId
 */
public class WeatherGeo {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
