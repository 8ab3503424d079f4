/*
 * LitePal-persisted tab configuration with title, url and iscanrefresh strings. Those three have
 * getters only, so they are set by deserialization or by LitePal when it loads a row.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 底部第三个 tab 的配置（bid 190），LitePal 存储
 */
public class BottomNavBidData extends DataSupport {

    private long id;
    private String title;
    private String url;
    private String iscanrefresh;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIscanrefresh() {
        return iscanrefresh;
    }
}
