/*
 * Mutable holder of ten independent strings: zuo, xiang and eight wei values, each with its own
 * getter and setter. Nothing is derived or validated here, so a producer filling one result must
 * set every field it needs; any it skips read back as null. No equals or hashCode is defined, so
 * two beans with the same text still count as distinct keys in a hash collection.
 */
package com.tx.txalmanac.bean;

/**
 * 按房屋坐向查得的各吉凶方位
 */
public class ConfirmPositionBean {

    /**
     * Together with xiang, forms the pair the other eight values belong to. Both are free text, so
     * spelling must match the source exactly.
     */
    private String zuo;
    private String xiang;
    private String wenchangwei;
    private String taohuawei;
    private String jiankangwei;
    private String caiwei;
    private String pocaiwei;
    private String xiaorenwei;
    private String hunbianwei;
    private String huohaiwei;

    public String getZuo() {
        return zuo;
    }

    public void setZuo(String zuo) {
        this.zuo = zuo;
    }

    public String getXiang() {
        return xiang;
    }

    public void setXiang(String xiang) {
        this.xiang = xiang;
    }

    public String getWenchangwei() {
        return wenchangwei;
    }

    public void setWenchangwei(String wenchangwei) {
        this.wenchangwei = wenchangwei;
    }

    public String getTaohuawei() {
        return taohuawei;
    }

    public void setTaohuawei(String taohuawei) {
        this.taohuawei = taohuawei;
    }

    public String getJiankangwei() {
        return jiankangwei;
    }

    public void setJiankangwei(String jiankangwei) {
        this.jiankangwei = jiankangwei;
    }

    public String getCaiwei() {
        return caiwei;
    }

    public void setCaiwei(String caiwei) {
        this.caiwei = caiwei;
    }

    public String getPocaiwei() {
        return pocaiwei;
    }

    public void setPocaiwei(String pocaiwei) {
        this.pocaiwei = pocaiwei;
    }

    public String getXiaorenwei() {
        return xiaorenwei;
    }

    public void setXiaorenwei(String xiaorenwei) {
        this.xiaorenwei = xiaorenwei;
    }

    public String getHunbianwei() {
        return hunbianwei;
    }

    public void setHunbianwei(String hunbianwei) {
        this.hunbianwei = hunbianwei;
    }

    public String getHuohaiwei() {
        return huohaiwei;
    }

    public void setHuohaiwei(String huohaiwei) {
        this.huohaiwei = huohaiwei;
    }
}
