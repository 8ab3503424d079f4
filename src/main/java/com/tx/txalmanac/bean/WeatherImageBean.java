/*
 * Stores rows pairing a weather_code and weather_name with an image string, persistable by LitePal
 * through DataSupport, with only plain accessors.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

public class WeatherImageBean extends DataSupport {
	
	private long id;
	private String weather_code;
	private String image;
	private String weather_name;
	
	
	
	
	public long getId() {
		return id;
	}




	public void setId(long id) {
		this.id = id;
	}




	public String getWeather_code() {
		return weather_code;
	}




	public void setWeather_code(String weather_code) {
		this.weather_code = weather_code;
	}




	public String getImage() {
		return image;
	}




	public void setImage(String image) {
		this.image = image;
	}




	public String getWeather_name() {
		return weather_name;
	}




	public void setWeather_name(String weather_name) {
		this.weather_name = weather_name;
	}




	/**
	 * The explicit empty constructor keeps a public no-argument form, which reflection-based
	 * creation of rows can use.
	 */
	public WeatherImageBean(){
		
	}	
}
