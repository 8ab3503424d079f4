/*
 * Reminder category stored by LitePal through the DataSupport base class, holding a name, a local
 * background string and an edit flag; it is also Serializable.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 提醒分类，LitePal 存储（按 categoryName 查询）
 */
public class AlarmCategory extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No setter: LitePal treats a field named id as the primary key and fills it when a row is
     * saved or read.
     */
    private int id;
    private String categoryName;
    private String localSelectedBg;
    private boolean isEdit;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLocalSelectedBg() {
        return localSelectedBg;
    }

    public void setLocalSelectedBg(String localSelectedBg) {
        this.localSelectedBg = localSelectedBg;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
