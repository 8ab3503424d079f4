/*
 * Wraps a list of day records, each with a rizhu key and three parallel lists (jx, shichen_ganzhi,
 * hour) meant to be read at a shared index. Nothing here checks that the three lists have equal
 * length.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 每日十二时辰吉凶（Gson 解析）
 */
public class AlmanacShichenJXData {

    private List<ShichenJxBean> shichen_jx;

    public List<ShichenJxBean> getShichen_jx() {
        return shichen_jx;
    }

    public static class ShichenJxBean {
        private String rizhu;
        private List<String> jx;
        private List<String> shichen_ganzhi;
        private List<String> hour;

        public String getRizhu() {
            return rizhu;
        }

        public List<String> getJx() {
            return jx;
        }

        public List<String> getShichen_ganzhi() {
            return shichen_ganzhi;
        }

        public List<String> getHour() {
            return hour;
        }
    }
}
