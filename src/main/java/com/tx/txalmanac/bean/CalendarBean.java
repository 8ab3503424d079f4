/*
 * Collects the almanac values shown for one day into a plain holder of get/set pairs. Unlike
 * AlarmBean and CityBean, it neither extends DataSupport nor implements Serializable. LitePal does
 * not persist it, and it cannot be Java-serialized as is.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class CalendarBean {
	/** 时间*/
	private String time;
	/**
	 * week is a string kept apart from the numeric weekCount. Nothing here keeps the two
	 * consistent.
	 */
	private String week;
	/** 一年中第几周*/
	private long weekCount;
	/** 干支年*/
	private String yearGZ;
	/** 干支月*/
	private String monthGZ;
	/** 干支日*/
	private String dayGZ;
	/** 生肖*/
	private String shengxiao;
	/** 今天特殊节日列表(例:母亲节)*/
	private List<String> jieriList;
	/** 忌*/
	private String[] jiArr;
	/** 宜*/
	private String[] yiArr;
	/** 农历天(例:二月二十七)*/
	private String nongliMonthDay;
	/** 二十四节气*/
	private String solarTerm;
	private String gregorian;
	private String festival;

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}


	public String getWeek() {
		return week;
	}
	
	public void setWeek(String week) {
		this.week = week;
	}


	public long getWeekCount() {
		return weekCount;
	}


	public void setWeekCount(long weekCount) {
		this.weekCount = weekCount;
	}


	public String getYearGZ() {
		return yearGZ;
	}


	public void setYearGZ(String yearGZ) {
		this.yearGZ = yearGZ;
	}


	public String getMonthGZ() {
		return monthGZ;
	}


	public void setMonthGZ(String monthGZ) {
		this.monthGZ = monthGZ;
	}


	public String getDayGZ() {
		return dayGZ;
	}


	public void setDayGZ(String dayGZ) {
		this.dayGZ = dayGZ;
	}


	public String getShengxiao() {
		return shengxiao;
	}


	public void setShengxiao(String shengxiao) {
		this.shengxiao = shengxiao;
	}


	public List<String> getJieriList() {
		return jieriList;
	}


	public void setJieriList(List<String> jieriList) {
		this.jieriList = jieriList;
	}


	public String[] getJiArr() {
		return jiArr;
	}


	public void setJiArr(String[] jiArr) {
		this.jiArr = jiArr;
	}


	public String[] getYiArr() {
		return yiArr;
	}


	public void setYiArr(String[] yiArr) {
		this.yiArr = yiArr;
	}


	public String getNongliMonthDay() {
		return nongliMonthDay;
	}

	public void setNongliMonthDay(String nongliMonthDay) {
		this.nongliMonthDay = nongliMonthDay;
	}


	public String getSolarTerm() {
		return solarTerm;
	}


	public void setSolarTerm(String solarTerm) {
		this.solarTerm = solarTerm;
	}
	
	public void setGregorian(String gregorian){
		this.gregorian = gregorian;
	}
	
	public String getGregorian(){
		return gregorian;
	}
	
	public void setFestival(String festival){
		this.festival = festival;
	}
	
	public String getFestival(){
		return festival;
	}
}
