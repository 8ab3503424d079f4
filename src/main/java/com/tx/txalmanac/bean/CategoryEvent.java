/*
 * Event object carrying an id, the new and old category names and a handleType string. The id has
 * a setter but no getter. handleType is free text, so sender and receiver must agree on its exact
 * literal.
 */
package com.tx.txalmanac.bean;

/**
 * 提醒分类改名（"edit"）或删除（"delete"）的事件
 */
public class CategoryEvent {

    private int id;
    private String categoryName;
    private String oldCategoryName;
    private String handleType;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getOldCategoryName() {
        return oldCategoryName;
    }

    public void setOldCategoryName(String oldCategoryName) {
        this.oldCategoryName = oldCategoryName;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }
}
