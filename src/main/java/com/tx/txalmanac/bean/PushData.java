/*
 * LitePal row for a received push. Only key and content have getters. dataType, createTime and the
 * start and end window can be written but not read back through this class, so the deduplication
 * and newest-first lookup described above go through LitePal columns rather than these accessors.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * 收到的推送，LitePal 存储（按 key 去重，按 createTime 取最新）；
 * content 为推送原文 JSON，dataType 见 PushDataType，start_time/end_time 为弹窗有效期
 */
public class PushData extends DataSupport {

    /**
     * Primary key with no setter; LitePal fills it on save or load, and it is 0 before that.
     */
    private long id;
    private String key;
    private String content;
    private int dataType;
    private long createTime;
    /**
     * Both bounds are longs that default to 0 when unset; this class does not fix their unit.
     */
    private long start_time;
    private long end_time;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
