/*
 * Describes one saved city: its names, area id, weather text and several status flags. LitePal can
 * persist it through DataSupport, and it is Serializable so it can be passed as a whole. The
 * default, location and current-selection states are int fields, each with a boolean reader. Edit
 * mode and default-button visibility are plain booleans. No method here keeps only one city
 * default or selected; the class stores whatever callers set.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CityBean extends DataSupport implements Serializable{

	private static final long serialVersionUID = -1290507049963988201L;
	/**
	 * All these text fields start null. weather, weatherCode and temperature are kept as strings
	 * and never parsed here.
	 */
	private String cityCn, nameCn, provCn, fullCityNameCn, fullNameCn, areaId, nationCn,temperature,weather,weatherCode;
    private int isDefault, isLocation;// 1代表true，0代表false
    /**
     * isEdit and isShowDefaultBtn are real booleans, so unlike isDefault and isLocation they have
     * no int getters.
     */
    private boolean isEdit;
    private boolean isShowDefaultBtn;
    private int currentSelected;// 1代表true，0代表false
    private long createTime;

    public void setShowDefaultBtn(boolean isShowDefaultBtn){
    	this.isShowDefaultBtn=isShowDefaultBtn;
    }
    
    
    public boolean isShowDefaultBtn(){
    	return isShowDefaultBtn;
    }
    
    
    public void setWeather(String weather){
    	this.weather = weather;
    }
    
    public void setWeatherCode(String weatherCode){
    	this.weatherCode = weatherCode;
    }
    
    public String getWeatherCode(){
    	return weatherCode;
    }
    
    public String getWeather(){
    	return weather;
    }
    
    public void setTemperature(String temperature){
    	this.temperature = temperature;
    }
    
    public String getTemperature(){
    	return temperature;
    }
    
    /**
     * Shows only nameCn and the three int flags, e.g. CityBean{nameCn='x', currentSelected=1,
     * isDefault=0, isLocation=0}.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "nameCn='" + nameCn + '\'' +
                ", currentSelected=" + currentSelected +
                ", isDefault=" + isDefault +
                ", isLocation=" + isLocation +
                '}';
    }




    public void setIsLocation(int isLocation){
    	this.isLocation=isLocation;
    }
    
    public int getIsLocation(){
    	return isLocation;
    }
    
    /**
     * True only for exactly 1, so any other stored number reads as false, not just 0. isDefault
     * and isCurrentSelected follow the same rule.
     */
    public boolean isLocation(){
    	return isLocation==1;
    }
    
    
    public boolean isDefault() {
        return isDefault == 1;
    }

    /**
     * Setters store the raw int without checking it. A value such as 2 is kept as given and then
     * reads as false through isDefault.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean isCurrentSelected() {
        return currentSelected == 1;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getFullNameCn() {
        return fullNameCn;
    }

    public void setFullNameCn(String fullNameCn) {
        this.fullNameCn = fullNameCn;
    }

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public String getFullCityNameCn() {
        return fullCityNameCn;
    }

    public void setFullCityNameCn(String fullCityNameCn) {
        this.fullCityNameCn = fullCityNameCn;
    }

    public String getProvCn() {
        return provCn;
    }

    public void setProvCn(String provCn) {
        this.provCn = provCn;
    }

    public String getNationCn() {
        return nationCn;
    }

    public void setNationCn(String nationCn) {
        this.nationCn = nationCn;
    }
}
