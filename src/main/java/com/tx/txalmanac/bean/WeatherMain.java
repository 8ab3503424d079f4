/*
 * Mutable event carrying the default city's weather. City, temperature and the day weather code
 * are all strings passed through without parsing, and each is null until it is set.
 */
package com.tx.txalmanac.bean;

/**
 * 默认城市天气变化的事件：城市名、温度、天气代码
 */
public class WeatherMain {

    private String city;
    private String temperature;
    private String weather_code_day;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather_code_day() {
        return weather_code_day;
    }

    public void setWeather_code_day(String weather_code_day) {
        this.weather_code_day = weather_code_day;
    }
}
