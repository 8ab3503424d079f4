/*
 * Models the daily almanac response that Gson fills by reflection: with no annotations, each field
 * name, underscores included, must equal its JSON key. Grouped parts sit in nested static classes,
 * each Serializable with its own serialVersionUID, so the whole object graph can be serialized.
 * Only getters exist, and any key absent from the JSON leaves its field null, so callers must
 * check nested objects and lists before use.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 每日黄历（index.html 接口，Gson 按字段名解析）
 */
public class AlmanacBean implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private NongliBean nongli;
    private JinianBean jinian;
    private String week;
    private String shengxiao;
    /**
     * Read from the key yi_ji; renaming the field to camel case would leave it null.
     */
    private YiJiBean yi_ji;
    /**
     * Gson builds the list in JSON array order; it is null, not empty, when the key is missing.
     */
    private List<HDetailBean> h_detail;
    private PositionBean position;
    private HehaiBean hehai;
    private NaYinBean na_yin;
    private SanShaBean san_sha;
    private ZhiRiBean zhi_ri;
    private BamenBean bamen;
    private String jianchu;
    /**
     * These string lists follow the same rule: null when the key is absent.
     */
    private List<String> peng_zu;
    private List<String> tai_shen;
    private List<String> xing_su;

    public NongliBean getNongli() {
        return nongli;
    }

    public JinianBean getJinian() {
        return jinian;
    }

    public String getWeek() {
        return week;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public YiJiBean getYi_ji() {
        return yi_ji;
    }

    public List<HDetailBean> getH_detail() {
        return h_detail;
    }

    public PositionBean getPosition() {
        return position;
    }

    public HehaiBean getHehai() {
        return hehai;
    }

    public NaYinBean getNa_yin() {
        return na_yin;
    }

    public SanShaBean getSan_sha() {
        return san_sha;
    }

    public ZhiRiBean getZhi_ri() {
        return zhi_ri;
    }

    public BamenBean getBamen() {
        return bamen;
    }

    public String getJianchu() {
        return jianchu;
    }

    public List<String> getPeng_zu() {
        return peng_zu;
    }

    public List<String> getTai_shen() {
        return tai_shen;
    }

    public List<String> getXing_su() {
        return xing_su;
    }

    /**
     * Holds two single strings read from the keys m and d.
     */
    public static class NongliBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String m;
        private String d;

        public String getM() {
            return m;
        }

        public String getD() {
            return d;
        }
    }

    /**
     * Here the same key names m and d map to lists, plus a y list, so the JSON must supply arrays
     * for them.
     */
    public static class JinianBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<String> y;
        private List<String> m;
        private List<String> d;

        public List<String> getY() {
            return y;
        }

        public List<String> getM() {
            return m;
        }

        public List<String> getD() {
            return d;
        }
    }

    /**
     * Four string lists read from the keys yi, ji, jishen and xiong.
     */
    public static class YiJiBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<String> yi;
        private List<String> ji;
        private List<String> jishen;
        private List<String> xiong;

        public List<String> getYi() {
            return yi;
        }

        public List<String> getJi() {
            return ji;
        }

        public List<String> getJishen() {
            return jishen;
        }

        public List<String> getXiong() {
            return xiong;
        }
    }

    /**
     * h is a list while hour and jix are single strings; a type mismatch in the JSON makes Gson
     * fail the parse.
     */
    public static class HDetailBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<String> h;
        private String hour;
        private String jix;

        public List<String> getH() {
            return h;
        }

        public String getHour() {
            return hour;
        }

        public String getJix() {
            return jix;
        }
    }

    public static class PositionBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String cai_shen;
        private String fu_shen;
        private String xi_shen;

        public String getCai_shen() {
            return cai_shen;
        }

        public String getFu_shen() {
            return fu_shen;
        }

        public String getXi_shen() {
            return xi_shen;
        }
    }

    /**
     * san_he is a list; liu_he and xian_chong are single strings.
     */
    public static class HehaiBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String liu_he;
        private List<String> san_he;
        private String xian_chong;

        public String getLiu_he() {
            return liu_he;
        }

        public List<String> getSan_he() {
            return san_he;
        }

        public String getXian_chong() {
            return xian_chong;
        }
    }

    /**
     * NaYinBean and SanShaBean both use the key d, as a string in one and a list in the other.
     */
    public static class NaYinBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String d;

        public String getD() {
            return d;
        }
    }

    public static class SanShaBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private List<String> d;

        public List<String> getD() {
            return d;
        }
    }

    public static class ZhiRiBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String shen_sha;

        public String getShen_sha() {
            return shen_sha;
        }
    }

    /**
     * The field name is a Chinese character, which Java accepts in identifiers, so Gson reads the
     * JSON key written with that same character.
     */
    public static class BamenBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String 生;

        public String get生() {
            return 生;
        }
    }
}
