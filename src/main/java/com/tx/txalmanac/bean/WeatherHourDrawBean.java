/*
 * One point of the hourly weather curve. pointF holds its x/y coordinates and is the only readable
 * field. position, weatherCode and temperature can be set but not read back here, and temperature
 * defaults to 0.
 */
package com.tx.txalmanac.bean;

import android.graphics.PointF;

/**
 * 逐小时天气曲线上的一个点
 */
public class WeatherHourDrawBean {

    private PointF pointF;
    private int position;
    private String weatherCode;
    private int temperature;

    public PointF getPointF() {
        return pointF;
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
