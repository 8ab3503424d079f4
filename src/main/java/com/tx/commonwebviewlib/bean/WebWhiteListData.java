/*
 * Single-row LitePal cache of the domain whitelist response: whiteListJson holds the raw JSON, and
 * time holds the moment it was saved, which callers compare against now to decide whether to fetch
 * again.
 */
package com.tx.commonwebviewlib.bean;

import org.litepal.crud.DataSupport;

/**
 * 本地缓存的 js 域名白名单（LitePal 表，只存一行）：服务器返回的 JSON 和保存时间
 */
public class WebWhiteListData extends DataSupport {

    /**
     * Row key assigned by LitePal.
     */
    private long id;

    private String whiteListJson;

    /**
     * 保存时的 System.currentTimeMillis()，超过一小时重新请求
     */
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWhiteListJson() {
        return whiteListJson;
    }

    public void setWhiteListJson(String whiteListJson) {
        this.whiteListJson = whiteListJson;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
