/*
 * Immutable title/key/value triple for one extra profile entry; all three are fixed in the
 * constructor, can only be read afterwards, and none is checked for null.
 */
package com.tx.loginmodule.bean;

/**
 * 一条用户扩展信息：标题、键和值
 */
public class ExtendItem {

    private String title;
    private String key;
    private String value;

    public ExtendItem(String title, String key, String value) {
        this.title = title;
        this.key = key;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
