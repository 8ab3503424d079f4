/*
 * Holds only a tab title, which is null until setTitle is called.
 */
package com.tx.txalmanac.bean;

/**
 * 自定义 TabLayout 的一个标签
 */
public class TabBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
