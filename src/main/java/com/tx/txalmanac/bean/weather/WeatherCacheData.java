/*
 * Caches, per area id, the raw string payloads of several weather feeds: alarms, air quality, life
 * indices, past observations, current observations, seven-day forecast and hourly forecast. Each
 * payload is paired with a long holding when it was last updated. It extends LitePal's
 * DataSupport, so each instance maps to a database row whose private fields become columns, saved
 * and queried through the inherited methods. The class does no parsing or expiry checks itself;
 * callers decide when a stored timestamp is too old and what format each string holds.
 */
package com.tx.txalmanac.bean.weather;

import org.litepal.crud.DataSupport;

public class WeatherCacheData extends DataSupport {
    private String alarmData; //预警数据
    /**
     * Update time for alarmData; it stays 0 until set, like every other update-time field here.
     */
    private long updateAlarmTime;
    private String airData; //空气数据
    private long updateAirTime;
    private String weatherIndexData; //生活指数
    private long updateIndexTime;
    private String pastWeatherData; // 实况回顾数据
    private long updatePastTime;
    /**
     * Area identifier that distinguishes one cached row from another; nothing in this class
     * enforces that it is unique.
     */
    private String areaId; //地区id
    private String observeData; //实况天气数据
    private long updateObserveTime;
    //七天预报
    private String sevenDayData; //七天预报
    /**
     * Update time for sevenDayData, set separately from the payload, so the two can disagree if
     * only one setter is called.
     */
    private long updateSevenTime;
    private String hourFcData; //24小时预报
    /**
     * Update time for hourFcData; the same rule applies, because the payload and its timestamp are
     * independent fields.
     */
    private long updateHourTime;

    public void setAlarmData(String alarmData) {
        this.alarmData = alarmData;
    }

    public String getAlarmData() {
        return alarmData;
    }

    public void setUpdateAlarmTime(long updateAlarmTime) {
        this.updateAlarmTime = updateAlarmTime;
    }

    public long getUpdateAlarmTime() {
        return updateAlarmTime;
    }

    public void setAirData(String airData) {
        this.airData = airData;
    }

    public String getAirData() {
        return airData;
    }

    public void setUpdateAirTime(long updateAirTime) {
        this.updateAirTime = updateAirTime;
    }

    public long getUpdateAirTime() {
        return updateAirTime;
    }

    public void setUpdateIndexTime(long updateIndexTime) {
        this.updateIndexTime = updateIndexTime;
    }

    public long getUpdateIndexTime() {
        return updateIndexTime;
    }

    public void setWeatherIndexData(String weatherIndexData) {
        this.weatherIndexData = weatherIndexData;
    }

    public String getWeatherIndexData() {
        return weatherIndexData;
    }

    public void setPastWeatherData(String pastWeatherData) {
        this.pastWeatherData = pastWeatherData;
    }

    public String getPastWeatherData() {
        return pastWeatherData;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public long getUpdateObserveTime() {
        return updateObserveTime;
    }

    public void setUpdateObserveTime(long updateObserveTime) {
        this.updateObserveTime = updateObserveTime;
    }

    public long getUpdateSevenTime() {
        return updateSevenTime;
    }

    public void setUpdateSevenTime(long updateSevenTime) {
        this.updateSevenTime = updateSevenTime;
    }

    public long getUpdateHourTime() {
        return updateHourTime;
    }

    public void setUpdateHourTime(long updateHourTime) {
        this.updateHourTime = updateHourTime;
    }

    public long getUpdatePastTime() {
        return updatePastTime;
    }

    public void setUpdatePastTime(long updatePastTime) {
        this.updatePastTime = updatePastTime;
    }

    public String getObserveData() {
        return observeData;
    }

    public void setObserveData(String observeData) {
        this.observeData = observeData;
    }

    public String getSevenDayData() {
        return sevenDayData;
    }

    public void setSevenDayData(String sevenDayData) {
        this.sevenDayData = sevenDayData;
    }

    public String getHourFcData() {
        return hourFcData;
    }

    public void setHourFcData(String hourFcData) {
        this.hourFcData = hourFcData;
    }
}
