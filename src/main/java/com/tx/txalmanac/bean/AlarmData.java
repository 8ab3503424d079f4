/*
 * Receives one warning record from JSON through Gson. Each field is filled from a short key such
 * as w1 or w99, not from its Java name. All values stay as strings, and the class only offers
 * get/set pairs. It does no parsing of times, codes or levels itself.
 */
package com.tx.txalmanac.bean;

import com.google.gson.annotations.SerializedName;

public class AlarmData {
	@SerializedName("w10") private String alarm_ID;
	@SerializedName("w11") private String alarm_CMA_link;
	@SerializedName("w12") private String alarm_publish_platform;
	@SerializedName("w13") private String alarm_effective_time;
	@SerializedName("w14") private String alarm_expired_time;

	@SerializedName("w15") private String alarm_title;
	/**
	 * The keys are not in field order. w1 to w3 fill the place names, w4 and w5 the type, w6 and
	 * w7 the level, w8 the time and w9 the content.
	 */
	@SerializedName("w9") private String alarm_content;
	@SerializedName("w8") private String alarm_time;
	@SerializedName("w6") private String alarm_level_code;
	@SerializedName("w7") private String alarm_level_name;
	/**
	 * No field has a default, so a key missing from the JSON leaves its field null.
	 */
	@SerializedName("w1") private String province;
	@SerializedName("w2") private String city;
	@SerializedName("w3") private String county;
	@SerializedName("w4") private String alarm_type_code;
	@SerializedName("w5") private String alarm_type_name;

	/**
	 * w99 sits apart from the w1 to w15 run, but its getter and setter work like the others.
	 */
	@SerializedName("w99") private String alarm_publish_from;


	public void setAlarm_publish_from(String alarm_publish_from) {
		this.alarm_publish_from = alarm_publish_from;
	}

	public String getAlarm_publish_from(){
		return alarm_publish_from;
	}
	
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAlarm_type_code() {
		return alarm_type_code;
	}

	public void setAlarm_type_code(String alarm_type_code) {
		this.alarm_type_code = alarm_type_code;
	}

	public void setAlarm_type_name(String alarm_type_name) {
		this.alarm_type_name = alarm_type_name;
	}
	
	public String getAlarm_type_name(){
		return alarm_type_name;
	}

	public String getAlarm_level_code() {
		return alarm_level_code;
	}

	public void setAlarm_level_code(String alarm_level_code) {
		this.alarm_level_code = alarm_level_code;
	}

	public String getAlarm_level_name() {
		return alarm_level_name;
	}

	public void setAlarm_level_name(String alarm_level_name) {
		this.alarm_level_name = alarm_level_name;
	}

	public String getAlarm_time() {
		return alarm_time;
	}

	public void setAlarm_time(String alarm_time) {
		this.alarm_time = alarm_time;
	}

	public String getAlarm_content() {
		return alarm_content;
	}

	public void setAlarm_content(String alarm_content) {
		this.alarm_content = alarm_content;
	}

	public String getAlarm_ID() {
		return alarm_ID;
	}

	public void setAlarm_ID(String alarm_ID) {
		this.alarm_ID = alarm_ID;
	}

	public String getAlarm_CMA_link() {
		return alarm_CMA_link;
	}

	public void setAlarm_CMA_link(String alarm_CMA_link) {
		this.alarm_CMA_link = alarm_CMA_link;
	}

	public String getAlarm_publish_platform() {
		return alarm_publish_platform;
	}

	public void setAlarm_publish_platform(String alarm_publish_platform) {
		this.alarm_publish_platform = alarm_publish_platform;
	}

	public String getAlarm_effective_time() {
		return alarm_effective_time;
	}

	public void setAlarm_effective_time(String alarm_effective_time) {
		this.alarm_effective_time = alarm_effective_time;
	}

	public String getAlarm_expired_time() {
		return alarm_expired_time;
	}

	public void setAlarm_expired_time(String alarm_expired_time) {
		this.alarm_expired_time = alarm_expired_time;
	}

	public String getAlarm_title() {
		return alarm_title;
	}

	public void setAlarm_title(String alarm_title) {
		this.alarm_title = alarm_title;
	}
	
	
}
