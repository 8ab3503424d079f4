/*
 * LitePal row with no setters: code, template and driver are filled when rows are read, and only
 * template and driver can be read back.
 */
package com.tx.loginmodule.bean;

import org.litepal.crud.DataSupport;

/**
 * 短信模板（LitePal 表）：code 为手机区号，0 为默认模板
 */
public class SMSBean extends DataSupport {

    private String code;
    private String template;
    private String driver;

    public String getTemplate() {
        return template;
    }

    public String getDriver() {
        return driver;
    }
}
