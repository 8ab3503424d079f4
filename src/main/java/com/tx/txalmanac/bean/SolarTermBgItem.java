/*
 * Mutable solar-term card data with name, icon and image as strings. solarterm_time is in
 * milliseconds, so comparing it with System.currentTimeMillis() shows whether the term has begun.
 */
package com.tx.txalmanac.bean;

/**
 * 节气卡片（bid 159）：节气名、图标、背景图，solarterm_time 为交节时刻（毫秒）
 */
public class SolarTermBgItem {

    private String name;
    private String icon;
    private String image;
    /**
     * Defaults to 0 when absent, which is earlier than any real term time.
     */
    private long solarterm_time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getSolarterm_time() {
        return solarterm_time;
    }

    public void setSolarterm_time(long solarterm_time) {
        this.solarterm_time = solarterm_time;
    }
}
