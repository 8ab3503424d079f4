/*
 * Plain holder for one suggested city on the address picker: a display name, latitude and
 * longitude as doubles, and a selection flag. Setters store values as given, with no range checks
 * on the coordinates.
 */
package com.tx.txalmanac.bean;

/**
 * 选择地址页的推荐城市项
 */
public class AddressBean {

    private String name;
    private double latitude;
    private double longitude;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
