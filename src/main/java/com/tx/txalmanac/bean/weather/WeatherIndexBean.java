/*
 * Holds a list of index entries with code and value strings. The list is not keyed, so finding one
 * index means scanning for its code.
 */
package com.tx.txalmanac.bean.weather;

import java.util.List;

/**
 * 生活指数（Gson 解析）：i 中每项 i1 为指数代码，i4 为指数值
 */
public class WeatherIndexBean {

    private List<IBean> i;

    public List<IBean> getI() {
        return i;
    }

    public static class IBean {
        private String i1;
        private String i4;

        public String getI1() {
            return i1;
        }

        public String getI4() {
            return i4;
        }
    }
}
