/*
 * Serializable aggregate for one day's almanac details. It holds four org.json arrays for the yi,
 * ji, jishen and xiongshen lists, and two lucky strings. It also holds nested beans for clash,
 * zhishen, five elements, Pengzu and shen directions, plus name and explanation strings for
 * jianchu, taishen and xingsu. A producer sets each field and views read them back; nothing is
 * derived inside the class.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * 某日黄历详情（本地数据库与 almanac.json 算出），黄历页与现代文页共用
 */
public class AlmanacData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Kept as a raw JSONArray rather than a typed list, so readers index into the array and
     * convert each element themselves.
     */
    private JSONArray yiJsonArr;
    private JSONArray jiJsonArr;
    private JSONArray jiShenJsonArr;
    private JSONArray xiongShenJsonArr;
    private String luckyLiuhe;
    private String luckyDizhi;
    /**
     * Nested beans are stored by reference: if one is set here and then changed later, the change
     * shows up in what this object reports.
     */
    private AlmanacChongShaData chongShaData;
    /**
     * Reuses the inner bean types of AlmanacLocalData directly, so any change to those types also
     * changes the serialized form of this class.
     */
    private AlmanacLocalData.DataBean.ZhishenBean zhishenBean;
    private AlmanacWuxingBeanData wuxingBeanData;
    /**
     * Name and explanation travel as separate fields and nothing keeps them paired, so set both
     * together.
     */
    private String jianchuName;
    private String jianchuExplain;
    private String taishenName;
    private String taishenExplain;
    /**
     * Xingsu is split three ways here, in parallel with the name, explain and shiju fields of
     * AlmanacLocalData's XingsuBean.
     */
    private String xingsuName;
    private String xingsuShiju;
    private String xingsuExplain;
    private AlmanacPengzuData pengzuData;
    /**
     * The same ShenFangweiBean type that AlmanacCurrentShiChenYJ items carry, so one looked-up
     * bean can feed both.
     */
    private AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean;

    /**
     * Returns the stored array itself, so any edit made through it changes this object's state.
     */
    public JSONArray getYiJsonArr() {
        return yiJsonArr;
    }

    public void setYiJsonArr(JSONArray yiJsonArr) {
        this.yiJsonArr = yiJsonArr;
    }

    public JSONArray getJiJsonArr() {
        return jiJsonArr;
    }

    public void setJiJsonArr(JSONArray jiJsonArr) {
        this.jiJsonArr = jiJsonArr;
    }

    public JSONArray getJiShenJsonArr() {
        return jiShenJsonArr;
    }

    public void setJiShenJsonArr(JSONArray jiShenJsonArr) {
        this.jiShenJsonArr = jiShenJsonArr;
    }

    public JSONArray getXiongShenJsonArr() {
        return xiongShenJsonArr;
    }

    public void setXiongShenJsonArr(JSONArray xiongShenJsonArr) {
        this.xiongShenJsonArr = xiongShenJsonArr;
    }

    public String getLuckyLiuhe() {
        return luckyLiuhe;
    }

    public void setLuckyLiuhe(String luckyLiuhe) {
        this.luckyLiuhe = luckyLiuhe;
    }

    public String getLuckyDizhi() {
        return luckyDizhi;
    }

    public void setLuckyDizhi(String luckyDizhi) {
        this.luckyDizhi = luckyDizhi;
    }

    public AlmanacChongShaData getChongShaData() {
        return chongShaData;
    }

    public void setChongShaData(AlmanacChongShaData chongShaData) {
        this.chongShaData = chongShaData;
    }

    public AlmanacLocalData.DataBean.ZhishenBean getZhishenBean() {
        return zhishenBean;
    }

    public void setZhishenBean(AlmanacLocalData.DataBean.ZhishenBean zhishenBean) {
        this.zhishenBean = zhishenBean;
    }

    public AlmanacWuxingBeanData getWuxingBeanData() {
        return wuxingBeanData;
    }

    public void setWuxingBeanData(AlmanacWuxingBeanData wuxingBeanData) {
        this.wuxingBeanData = wuxingBeanData;
    }

    public String getJianchuName() {
        return jianchuName;
    }

    public void setJianchuName(String jianchuName) {
        this.jianchuName = jianchuName;
    }

    public String getJianchuExplain() {
        return jianchuExplain;
    }

    public void setJianchuExplain(String jianchuExplain) {
        this.jianchuExplain = jianchuExplain;
    }

    public String getTaishenName() {
        return taishenName;
    }

    public void setTaishenName(String taishenName) {
        this.taishenName = taishenName;
    }

    public String getTaishenExplain() {
        return taishenExplain;
    }

    public void setTaishenExplain(String taishenExplain) {
        this.taishenExplain = taishenExplain;
    }

    public String getXingsuName() {
        return xingsuName;
    }

    public void setXingsuName(String xingsuName) {
        this.xingsuName = xingsuName;
    }

    public String getXingsuShiju() {
        return xingsuShiju;
    }

    public void setXingsuShiju(String xingsuShiju) {
        this.xingsuShiju = xingsuShiju;
    }

    public String getXingsuExplain() {
        return xingsuExplain;
    }

    public void setXingsuExplain(String xingsuExplain) {
        this.xingsuExplain = xingsuExplain;
    }

    public AlmanacPengzuData getPengzuData() {
        return pengzuData;
    }

    public void setPengzuData(AlmanacPengzuData pengzuData) {
        this.pengzuData = pengzuData;
    }

    public AlmanacLocalData.DataBean.ShenFangweiBean getShenFangweiBean() {
        return shenFangweiBean;
    }

    public void setShenFangweiBean(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean) {
        this.shenFangweiBean = shenFangweiBean;
    }
}
