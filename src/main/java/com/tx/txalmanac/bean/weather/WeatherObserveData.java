/*
 * Pairs a city description with the current observation: cityinfo names the place and its area id,
 * and weatherInfo holds the reading. Both are mutable holders with setters, so they can be filled
 * by parsing or by hand. Every value is a string, including lat, lon, temperature, wet and the
 * wind values. Any arithmetic or comparison therefore needs parsing first and must cope with empty
 * or null text.
 */
package com.tx.txalmanac.bean.weather;

/**
 * 实况天气：城市信息与当前天气
 */
public class WeatherObserveData {

    /**
     * Null until set, so readers must check it before asking for the area id or names.
     */
    private CityinfoBean cityinfo;
    /**
     * Null until set, like cityinfo. The two are independent, so one can be present without the
     * other.
     */
    private WeatherInfo weatherInfo;

    public CityinfoBean getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(CityinfoBean cityinfo) {
        this.cityinfo = cityinfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public static class CityinfoBean {
        /**
         * Area id kept as a string. No format or length is checked here.
         */
        private String areaid;
        private String namecn;
        private String districtcn;
        private String provcn;
        private String nationcn;
        /**
         * Latitude and longitude are strings, so they are not checked as numbers or against their
         * valid ranges.
         */
        private String lat;
        private String lon;
        /**
         * dst, time, time_zone and zone_abb are stored as given text, with no conversion between
         * them.
         */
        private String dst;
        private String time;
        private String time_zone;
        private String zone_abb;

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getNamecn() {
            return namecn;
        }

        public void setNamecn(String namecn) {
            this.namecn = namecn;
        }

        public String getDistrictcn() {
            return districtcn;
        }

        public void setDistrictcn(String districtcn) {
            this.districtcn = districtcn;
        }

        public void setProvcn(String provcn) {
            this.provcn = provcn;
        }

        public void setNationcn(String nationcn) {
            this.nationcn = nationcn;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setZone_abb(String zone_abb) {
            this.zone_abb = zone_abb;
        }
    }

    /**
     * Keeps the weather text and weather_code side by side. Nothing here derives one from the
     * other, so they can disagree if set separately.
     */
    public static class WeatherInfo {
        private String weather;
        private String weather_code;
        /**
         * Temperature as a string; an empty or non-numeric value passes through unchanged.
         */
        private String temperature;
        private String wet;
        /**
         * wind_fx and wind_fx_code likewise pair text with a code and are set separately.
         */
        private String wind_fx;
        private String wind_fx_code;
        /**
         * wind_power and wind_speed are separate strings; nothing converts one into the other.
         */
        private String wind_power;
        private String wind_speed;
        /**
         * water, visibility, pressure and publish_time are plain strings with no unit attached.
         */
        private String water;
        private String visibility;
        private String pressure;
        private String publish_time;

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWet() {
            return wet;
        }

        public void setWet(String wet) {
            this.wet = wet;
        }

        public String getWind_fx() {
            return wind_fx;
        }

        public void setWind_fx(String wind_fx) {
            this.wind_fx = wind_fx;
        }

        public String getWind_fx_code() {
            return wind_fx_code;
        }

        public void setWind_fx_code(String wind_fx_code) {
            this.wind_fx_code = wind_fx_code;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }
    }
}
