/*
 * Holds a list of past-day entries, each a pair of strings. The list is null when absent, and
 * nothing here sorts or checks it.
 */
package com.tx.txalmanac.bean.weather;

import java.util.List;

/**
 * 过去几天的天气（Gson 解析）：p 中每项 pj 为日期，pc 为温度
 */
public class PastWeatherData {

    private List<PBean> p;

    public List<PBean> getP() {
        return p;
    }

    public static class PBean {
        private String pj;
        private String pc;

        public String getPj() {
            return pj;
        }

        public String getPc() {
            return pc;
        }
    }
}
