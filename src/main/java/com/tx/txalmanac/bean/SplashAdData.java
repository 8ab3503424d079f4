/*
 * LitePal row for a splash ad. Apart from id, every field has a getter only, so values come from
 * parsing or from LitePal loading the row. The time window is kept as two strings, so deciding
 * whether to show the ad means parsing both with that pattern and checking that now falls between
 * them.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 开屏广告（bid 195），LitePal 存储，供下次启动显示；start_time/end_time 为 yyyy-MM-dd HH:mm:ss
 */
public class SplashAdData extends DataSupport {

    private long id;
    private String ad_type;
    private String image;
    private String url;
    private String start_time;
    private String end_time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
