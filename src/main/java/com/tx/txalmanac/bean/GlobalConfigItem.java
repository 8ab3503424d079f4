/*
 * Read-only configuration entry with no setters. All three strings come from parsing, and each
 * stays null when the JSON omits its key.
 */
package com.tx.txalmanac.bean;

/**
 * 全局配置项（bid 153）：按 name 区分，title 为显示名，value 为取值
 */
public class GlobalConfigItem {

    private String name;
    private String title;
    private String value;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
