/*
 * Serializable audio file entry: a display name, a file path, a size and a check flag for marking
 * an entry in a list.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 铃声/音频文件
 */
public class AudioBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String path;
    /**
     * Held as a long so that sizes above 2147483647 do not overflow; the unit is whatever the
     * caller stored.
     */
    private long size;
    private boolean isCheck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
