/*
 * Bundles two lists of calendar-view Calendar marks with a staleness flag. One result can then
 * both feed the calendar from the local cache and tell the caller whether to fetch again. Both
 * lists are null until they are set. needFetchFromServer defaults to false, meaning the cache is
 * treated as current.
 */
package com.tx.txalmanac.bean;

import com.haibin.calendarview.Calendar;
import java.util.List;

/**
 * 日历标记：假日列表与全部节假日列表，needFetchFromServer 表示本地缓存过期需再取
 */
public class SchemeData {

    private List<Calendar> jiariList;
    private List<Calendar> allJiejiariList;
    private boolean needFetchFromServer;

    public List<Calendar> getJiariList() {
        return jiariList;
    }

    public void setJiariList(List<Calendar> jiariList) {
        this.jiariList = jiariList;
    }

    public List<Calendar> getAllJiejiariList() {
        return allJiejiariList;
    }

    public void setAllJiejiariList(List<Calendar> allJiejiariList) {
        this.allJiejiariList = allJiejiariList;
    }

    public boolean isNeedFetchFromServer() {
        return needFetchFromServer;
    }

    public void setNeedFetchFromServer(boolean needFetchFromServer) {
        this.needFetchFromServer = needFetchFromServer;
    }
}
