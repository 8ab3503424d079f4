/*
 * One hourly forecast point: weather code and text, an integer temperature, wind direction code,
 * wind speed, humidity and forecast time as strings, plus a current-hour flag and a Point. Unlike
 * Weather7DayBean it is not Serializable, and every getter returns its field exactly as stored,
 * with no fallback.
 */
package com.tx.txalmanac.bean.weather;

import android.graphics.Point;

public class WeatherHourBean {
    /**
     * Stored by reference, so changing the Point object after setPoint also changes this bean's
     * position.
     */
    private Point point;
    /**
     * False unless setCurrentTime(true) is called.
     */
    private boolean isCurrentTime;  //是否为当前时刻
    private String tianqi_code; //天气code
    private String tianqi; //天气
    /**
     * A plain int, so an unset temperature reads as 0.
     */
    private int temperature;  //温度
    private String fx_code; //风向
    private String wind_speed; //风速
    private String shidu; //湿度
    private String yubao_time;  // 时间

    public void setPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }

    public void setCurrentTime(boolean currentTime) {
        isCurrentTime = currentTime;
    }

    public boolean isCurrentTime() {
        return isCurrentTime;
    }

    public String getTianqi_code() {
        return tianqi_code;
    }

    public void setTianqi_code(String tianqi_code) {
        this.tianqi_code = tianqi_code;
    }

    public String getTianqi() {
        return tianqi;
    }

    public void setTianqi(String tianqi) {
        this.tianqi = tianqi;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public String getFx_code() {
        return fx_code;
    }

    public void setFx_code(String fx_code) {
        this.fx_code = fx_code;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getShidu() {
        return shidu;
    }

    public void setShidu(String shidu) {
        this.shidu = shidu;
    }

    public String getYubao_time() {
        return yubao_time;
    }

    public void setYubao_time(String yubao_time) {
        this.yubao_time = yubao_time;
    }
}
