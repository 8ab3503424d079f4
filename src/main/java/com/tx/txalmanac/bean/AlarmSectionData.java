/*
 * One group in the sectioned reminder list: a time label and the AlarmBean items under it, kept as
 * the list passed in.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 按年月分组的提醒列表
 */
public class AlarmSectionData {

    private String time;
    private List<AlarmBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AlarmBean> getList() {
        return list;
    }

    public void setList(List<AlarmBean> list) {
        this.list = list;
    }
}
