/*
 * Minimal mutable pair of name and value strings with a default no-arg constructor, so reflective
 * parsers can build it from objects that have name and value keys.
 */
package com.tx.txalmanac.bean;

/**
 * 名称/解释一行（Gson 解析宜忌 JSON 数组时也用它）
 */
public class CommonNameValue {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
