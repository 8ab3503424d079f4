/*
 * Holds one day of a multi-day forecast: day and night weather code and title, high and low
 * temperatures, day and night wind direction and level, sunrise and sunset strings, plus a date, a
 * selection flag and a screen point. The day-side getters for weather code, weather title, wind
 * title and wind level fall back to the night value when the day value is null or empty. Callers
 * reading the day side therefore still get a value when only the night half was filled. The class
 * is Serializable, but the point is transient and reads back as null after deserialization.
 */
package com.tx.txalmanac.bean.weather;

import android.graphics.Point;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class Weather7DayBean implements Serializable{
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -5472531473723839451L;
    /**
     * Transient, so it is not written during serialization and comes back null; callers must set
     * it again after reading a deserialized bean.
     */
    private transient Point point;
    /**
     * False until setSelected is called.
     */
    private boolean isSelected;
    private Date date;
    private String weather_code_day; //天气code
    private String weather_title_day; //天气
    private String weather_code_night; //天气code
    private String weather_title_night; //天气
    private String day_time;               //时间
    private String time_title;            //周
    /**
     * A plain int, so an unset value reads as 0 rather than as missing.
     */
    private int dayTemperature;  //最高温度
    private int nightTemperature;  //最低温度
    private String wind_day_title; //风
    private String wind_night_title; //风
    private String wind_day_level; //风力
    private String wind_night_level; //风力
    private String sun_up;   //日出时间
    private String sun_down;  //日落时间

    public void setPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getWeather_code_day() {
        // Falls back to the night code when the day code is null or empty: day "" and night "A"
        // returns "A". It returns null only when the day code is empty and the night code is null.
        return TextUtils.isEmpty(weather_code_day) ? weather_code_night : weather_code_day;
    }

    public void setWeather_code_day(String weather_code_day) {
        this.weather_code_day = weather_code_day;
    }

    public String getWeather_title_day() {
        // Same fallback rule as the day code: an empty day title yields the night title.
        return TextUtils.isEmpty(weather_title_day) ? weather_title_night : weather_title_day;
    }

    public void setWeather_title_day(String weather_title_day) {
        this.weather_title_day = weather_title_day;
    }

    public String getWeather_code_night() {
        // Returns the raw night value with no fallback to the day side, so this can be null while
        // the day getter is not.
        return weather_code_night;
    }

    public void setWeather_code_night(String weather_code_night) {
        this.weather_code_night = weather_code_night;
    }

    public String getWeather_title_night() {
        return weather_title_night;
    }

    public void setWeather_title_night(String weather_title_night) {
        this.weather_title_night = weather_title_night;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }

    public int getDayTemperature() {
        return dayTemperature;
    }

    public void setDayTemperature(int dayTemperature) {
        this.dayTemperature = dayTemperature;
    }

    public int getNightTemperature() {
        return nightTemperature;
    }

    public void setNightTemperature(int nightTemperature) {
        this.nightTemperature = nightTemperature;
    }

    public String getWind_day_title() {
        // An empty day wind title yields the night wind title.
        return TextUtils.isEmpty(wind_day_title) ? wind_night_title : wind_day_title;
    }

    public void setWind_day_title(String wind_day_title) {
        this.wind_day_title = wind_day_title;
    }

    public String getWind_night_title() {
        return wind_night_title;
    }

    public void setWind_night_title(String wind_night_title) {
        this.wind_night_title = wind_night_title;
    }

    public String getWind_day_level() {
        // An empty day wind level yields the night wind level.
        return TextUtils.isEmpty(wind_day_level) ? wind_night_level : wind_day_level;
    }

    public void setWind_day_level(String wind_day_level) {
        this.wind_day_level = wind_day_level;
    }

    public String getWind_night_level() {
        return wind_night_level;
    }

    public void setWind_night_level(String wind_night_level) {
        this.wind_night_level = wind_night_level;
    }

    public String getSun_up() {
        return sun_up;
    }

    public void setSun_up(String sun_up) {
        this.sun_up = sun_up;
    }

    public String getSun_down() {
        return sun_down;
    }

    public void setSun_down(String sun_down) {
        this.sun_down = sun_down;
    }
}
