/*
 * Read-only model of a bundle of lookup tables. The outer object wraps one DataBean whose lists
 * are keyed by day stem, branch, day stem-branch pair or month. Fields have getters but no setters
 * or constructors, so instances are filled only by reflective deserialization. Every type here is
 * Serializable, which lets the nested beans sit inside Serializable holders such as AlmanacData.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;
import java.util.List;

/**
 * assets/almanac.json 的本地黄历数据（Gson 解析）
 */
public class AlmanacLocalData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until populated; getData() does not guard against that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * These are lists rather than maps, so finding an entry means scanning for a matching key
         * field. Duplicate keys are not rejected here, so a scan sees the first match.
         */
        private List<ShenFangweiBean> shen_fangwei;
        private List<ShengxiaoHehuiBean> shengxiao_hehui;
        private List<WuxingBean> wuxing;
        private List<SanshaBean> sansha;
        private List<XingsuBean> xingsu;
        private List<ZhishenBean> zhishen;
        /**
         * 12 个月，每月按地支 12 个建除
         */
        private List<List<String>> jianchu;

        public List<ShenFangweiBean> getShen_fangwei() {
            return shen_fangwei;
        }

        public List<ShengxiaoHehuiBean> getShengxiao_hehui() {
            return shengxiao_hehui;
        }

        public List<WuxingBean> getWuxing() {
            return wuxing;
        }

        public List<SanshaBean> getSansha() {
            return sansha;
        }

        public List<XingsuBean> getXingsu() {
            return xingsu;
        }

        public List<ZhishenBean> getZhishen() {
            return zhishen;
        }

        /**
         * Read as get(month).get(branch). Either index out of range throws
         * IndexOutOfBoundsException. A jianchu key missing from the input leaves this whole field
         * null.
         */
        public List<List<String>> getJianchu() {
            return jianchu;
        }

        /**
         * 按日干查神位方向
         */
        public static class ShenFangweiBean implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * The key of the row; the five fields after it are looked up together by this value.
             */
            private String day_gan;
            private String xishen;
            private String fushen;
            private String caishen;
            private String yanggui;
            private String yingui;

            public String getDay_gan() {
                return day_gan;
            }

            public String getXishen() {
                return xishen;
            }

            public String getFushen() {
                return fushen;
            }

            public String getCaishen() {
                return caishen;
            }

            public String getYanggui() {
                return yanggui;
            }

            public String getYingui() {
                return yingui;
            }
        }

        /**
         * Maps a dizhi string to its xiangchong string. Both are plain text with no index.
         */
        public static class ShengxiaoHehuiBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String dizhi;
            private String xiangchong;

            public String getDizhi() {
                return dizhi;
            }

            public String getXiangchong() {
                return xiangchong;
            }
        }

        /**
         * One row per day_ganzhi value, giving its wuxing_nayin text.
         */
        public static class WuxingBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String day_ganzhi;
            private String wuxing_nayin;

            public String getDay_ganzhi() {
                return day_ganzhi;
            }

            public String getWuxing_nayin() {
                return wuxing_nayin;
            }
        }

        /**
         * Keyed by day_zhi, with sha_fang as the single value per row.
         */
        public static class SanshaBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String day_zhi;
            private String sha_fang;

            public String getDay_zhi() {
                return day_zhi;
            }

            public String getSha_fang() {
                return sha_fang;
            }
        }

        /**
         * Unlike the other rows it has no date key of its own, so an entry is chosen by its
         * position in the list or by name.
         */
        public static class XingsuBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String name;
            private String explain;
            private String shiju;

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public String getShiju() {
                return shiju;
            }
        }

        /**
         * Selected through its day_dizhi list instead of a single key field. huangdao stays a
         * string, so callers compare text rather than a boolean.
         */
        public static class ZhishenBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String name;
            private String explain;
            private String huangdao;
            /**
             * 按月份（1 月在前）对应的日支
             */
            private List<String> day_dizhi;

            public String getName() {
                return name;
            }

            public String getExplain() {
                return explain;
            }

            public String getHuangdao() {
                return huangdao;
            }

            public List<String> getDay_dizhi() {
                return day_dizhi;
            }
        }
    }
}
