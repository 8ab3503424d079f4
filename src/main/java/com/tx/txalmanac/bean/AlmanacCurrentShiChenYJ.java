/*
 * Collects per-hour items for one day under a single rizhu string. Callers fill Item objects
 * through setters and append them to the list that getList() returns. Only the clash and direction
 * texts of an item can be read back through this class.
 */
package com.tx.txalmanac.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 某日各时辰的宜忌、冲煞
 */
public class AlmanacCurrentShiChenYJ {

    private String rizhu;
    /**
     * Created eagerly, so getList() never returns null and callers can add to it directly. The
     * list it returns is the live backing list.
     */
    private List<Item> list = new ArrayList<>();

    public void setRizhu(String rizhu) {
        this.rizhu = rizhu;
    }

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        private String hour;
        private String shichen_ganzhi;
        private String jx;
        /**
         * Uses the direction bean type from AlmanacLocalData, so one parsed bean can be referenced
         * by several items.
         */
        private AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean;
        private String shengmen;
        private String shengxiao_chong;
        private String sha_fangwei;
        private String zhengchong;

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setShichen_ganzhi(String shichen_ganzhi) {
            this.shichen_ganzhi = shichen_ganzhi;
        }

        public void setJx(String jx) {
            this.jx = jx;
        }

        public void setShenFangweiBean(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean) {
            this.shenFangweiBean = shenFangweiBean;
        }

        public void setShengmen(String shengmen) {
            this.shengmen = shengmen;
        }

        public String getShengxiao_chong() {
            return shengxiao_chong;
        }

        public void setShengxiao_chong(String shengxiao_chong) {
            this.shengxiao_chong = shengxiao_chong;
        }

        public String getSha_fangwei() {
            return sha_fangwei;
        }

        public void setSha_fangwei(String sha_fangwei) {
            this.sha_fangwei = sha_fangwei;
        }

        public void setZhengchong(String zhengchong) {
            this.zhengchong = zhengchong;
        }
    }
}
