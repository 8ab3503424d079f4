/*
 * Read-only model of a detail response: five lists of name/value YiBean pairs, three small nested
 * beans and four plain string lists. With getters only, every field is set by reflective
 * deserialization. Any key missing from the input leaves its field null rather than empty.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 黄历详解（detail.html 接口，宜忌等已转成 name/value 数组后由 Gson 解析）
 */
public class DetailBean {

    private List<YiBean> yi;
    private List<YiBean> ji;
    private List<YiBean> jishen;
    private List<YiBean> xiong;
    /**
     * peng_zu reuses the name/value shape, unlike AlmanacPengzuData, which splits the sayings into
     * fixed fields.
     */
    private List<YiBean> peng_zu;
    private LuckyBean lucky;
    private ChongShaBean chong_sha;
    private ZhiShenBean zhi_shen;
    /**
     * Bare string lists with no names attached, so what each element means rests on its position
     * in the list.
     */
    private List<String> na_yin;
    private List<String> jian_chu;
    private List<String> tai_shen;
    private List<String> xing_su;

    public List<YiBean> getYi() {
        return yi;
    }

    public List<YiBean> getJi() {
        return ji;
    }

    public List<YiBean> getJishen() {
        return jishen;
    }

    public List<YiBean> getXiong() {
        return xiong;
    }

    public List<YiBean> getPeng_zu() {
        return peng_zu;
    }

    public LuckyBean getLucky() {
        return lucky;
    }

    public ChongShaBean getChong_sha() {
        return chong_sha;
    }

    public ZhiShenBean getZhi_shen() {
        return zhi_shen;
    }

    public List<String> getNa_yin() {
        return na_yin;
    }

    public List<String> getJian_chu() {
        return jian_chu;
    }

    public List<String> getTai_shen() {
        return tai_shen;
    }

    public List<String> getXing_su() {
        return xing_su;
    }

    /**
     * Same two-string shape as CommonNameValue but a separate type with no setters, so converting
     * between them means copying field by field.
     */
    public static class YiBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class LuckyBean {
        private String shengxiao;
        private String ganzhi;

        public String getShengxiao() {
            return shengxiao;
        }

        public String getGanzhi() {
            return ganzhi;
        }
    }

    public static class ChongShaBean {
        private String chong;
        private String sha;

        public String getChong() {
            return chong;
        }

        public String getSha() {
            return sha;
        }
    }

    /**
     * Both values are raw strings; the detail text is not split any further.
     */
    public static class ZhiShenBean {
        private String shen_sha;
        private String shen_sha_detail;

        public String getShen_sha() {
            return shen_sha;
        }

        public String getShen_sha_detail() {
            return shen_sha_detail;
        }
    }
}
