/*
 * Plain holder for one air-quality reading. The AQI and each pollutant value are kept as strings
 * exactly as given and no units are stored, so callers must parse them before comparing or
 * computing.
 */
package com.tx.txalmanac.bean.weather;

/**
 * 空气质量：AQI 及各污染物浓度
 */
public class AirBean {

    /**
     * An empty or non-numeric AQI is accepted here without complaint, so display code should
     * expect either.
     */
    private String AQI;
    private String PM2Point5;
    private String PM10;
    private String CO;
    private String NO2;
    private String O3;
    private String SO2;
    private String publishTime;

    public String getAQI() {
        return AQI;
    }

    public void setAQI(String AQI) {
        this.AQI = AQI;
    }

    public String getPM2Point5() {
        return PM2Point5;
    }

    public void setPM2Point5(String PM2Point5) {
        this.PM2Point5 = PM2Point5;
    }

    public String getPM10() {
        return PM10;
    }

    public void setPM10(String PM10) {
        this.PM10 = PM10;
    }

    public String getCO() {
        return CO;
    }

    public void setCO(String CO) {
        this.CO = CO;
    }

    public String getNO2() {
        return NO2;
    }

    public void setNO2(String NO2) {
        this.NO2 = NO2;
    }

    public String getO3() {
        return O3;
    }

    public void setO3(String O3) {
        this.O3 = O3;
    }

    public String getSO2() {
        return SO2;
    }

    public void setSO2(String SO2) {
        this.SO2 = SO2;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
