/*
 * LitePal-persisted row caching one server result string per bid. Alongside it are a limit string,
 * a cache_cycle length and a createTime stamp, from which a reader can work out whether the row is
 * still fresh.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 数据块（bid）接口结果的本地缓存，LitePal 存储（按 bid 查询）；cache_cycle 单位为秒，0 表示不缓存
 */
public class BidCacheData extends DataSupport {

    /**
     * LitePal assigns id when the row is saved, so leave it unset for new rows.
     */
    private long id;
    private String bid;
    private String limit;
    private String result;
    private long cache_cycle;
    /**
     * Stored as a long; convert it and cache_cycle to the same unit before comparing them.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getCache_cycle() {
        return cache_cycle;
    }

    public void setCache_cycle(long cache_cycle) {
        this.cache_cycle = cache_cycle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
