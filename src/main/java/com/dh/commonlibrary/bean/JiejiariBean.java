/*
 * One holiday entry with its date, title, and leave start and end, all kept as raw strings. The
 * fields are private and have getters only, so values can arrive only through reflective binding
 * such as JSON parsing.
 */
package com.dh.commonlibrary.bean;

/**
 * 描述：节假日，字段名与接口 v1/base.jiejiari/getlist.html 返回的 data 数组一致
 */
public class JiejiariBean {

    /**
     * 节日日期
     */
    private String d;
    private String title;
    /**
     * 放假开始、结束时间
     */
    private String start_time;
    private String end_time;

    public String getD() {
        return d;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
