/*
 * LitePal row for one reminder attachment. Each field maps to a column of the same name. LitePal
 * links the row to its AlarmBean through alarmbean_id, which can be set but is never read back
 * through this class. Serializable, with a fixed serialVersionUID, also lets an instance be
 * written with Java serialization.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 提醒的附件（图片或录音），LitePal 存储，通过 alarmbean_id 关联 AlarmBean；
 * path 为本地路径或上传后的 url，localPath 为 url 对应的本地文件
 */
public class FileAddBean extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * LitePal's primary key; it stays 0 until the row is saved, or it can be set directly through
     * setId.
     */
    private int id;
    private int alarmbean_id;
    private int type;
    private String path;
    private String localPath;
    private String name;
    /**
     * Length of a recording; it stays 0 unless setDuration is called, so an image attachment keeps
     * 0.
     */
    private long duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlarmbean_id(int alarmbean_id) {
        this.alarmbean_id = alarmbean_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
