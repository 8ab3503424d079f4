/*
 * Name and number are fixed at construction and have getters only, so a shared instance cannot be
 * changed through its API.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 通讯录中的一条：姓名与电话号码
 */
public class ContactsInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String number;

    public ContactsInfo(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
