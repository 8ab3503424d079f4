/*
 * Built field by field through setters. count is an int that reads 0 until set, and the two codes
 * stay null until set, so a partly filled run is possible.
 */
package com.tx.txalmanac.bean.weather;

/**
 * 逐小时曲线上连续相同天气的一段：天气代码、该段结束处的小时序号、下一段的天气代码
 */
public class WeatherIconBean {

    private String weatherCode;
    private String nextWeatherCode;
    private int count;

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public void setNextWeatherCode(String nextWeatherCode) {
        this.nextWeatherCode = nextWeatherCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
