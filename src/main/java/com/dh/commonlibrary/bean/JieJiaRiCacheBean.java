/*
 * Holds a list of holiday entries together with the time, in milliseconds, at which it was stored.
 * Both are plain fields with no checks, and the list stays null until it is set.
 */
package com.dh.commonlibrary.bean;

import java.util.ArrayList;

/**
 * 描述：某一年的节假日在内存里的缓存，time 为放入时间（毫秒）
 */
public class JieJiaRiCacheBean {

    private ArrayList<JiejiariBean> list;
    private long time;

    public ArrayList<JiejiariBean> getList() {
        return list;
    }

    public void setList(ArrayList<JiejiariBean> list) {
        this.list = list;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
