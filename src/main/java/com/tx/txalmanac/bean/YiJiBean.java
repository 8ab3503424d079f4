/*
 * Carries the result of a suitable/avoid lookup as a tree of holders. The top level gives the
 * term's text, a day count and a list of per-day details. Each detail nests small holders for the
 * solar date, the lunar date, the era-name lists and the duty-day values. Every field goes through
 * plain accessors, so nothing here keeps num equal to the size of the detail list, and callers
 * should not assume the two agree.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 宜忌查询结果：词条解释、命中天数与每天的详情
 */
public class YiJiBean {

    private String title;
    /**
     * Stored apart from detail, so it can differ from detail.size() when the two are set
     * separately; as an int it reads 0 when never set.
     */
    private int num;
    /**
     * Null until setDetail is called, so callers must check it before iterating.
     */
    private List<DetailBean> detail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One matching day. Its nested holders stay null until set, so a reader must null-check time,
     * nongli, jinian and zhi_ri before reaching into them.
     */
    public static class DetailBean {
        /**
         * Solar year, month and day, kept as strings rather than numbers.
         */
        private TimeBean time;
        private String week;
        /**
         * Lunar date as three strings, set independently of the solar date above.
         */
        private NongliBean nongli;
        /**
         * Era names for year, month and day, each held as a list of strings.
         */
        private JinianBean jinian;
        private String shengxiao;
        /**
         * Holds the day's shen_sha and huan_dao strings together.
         */
        private ZhiRiBean zhi_ri;
        private String jian_chu;
        private String xing_su;
        private String jie_ri;
        /**
         * 距查询起始日的天数，0 为今天
         */
        private int tian;

        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public NongliBean getNongli() {
            return nongli;
        }

        public void setNongli(NongliBean nongli) {
            this.nongli = nongli;
        }

        public JinianBean getJinian() {
            return jinian;
        }

        public void setJinian(JinianBean jinian) {
            this.jinian = jinian;
        }

        public String getShengxiao() {
            return shengxiao;
        }

        public void setShengxiao(String shengxiao) {
            this.shengxiao = shengxiao;
        }

        public ZhiRiBean getZhi_ri() {
            return zhi_ri;
        }

        public void setZhi_ri(ZhiRiBean zhi_ri) {
            this.zhi_ri = zhi_ri;
        }

        public String getJian_chu() {
            return jian_chu;
        }

        public void setJian_chu(String jian_chu) {
            this.jian_chu = jian_chu;
        }

        public String getXing_su() {
            return xing_su;
        }

        public void setXing_su(String xing_su) {
            this.xing_su = xing_su;
        }

        public void setJie_ri(String jie_ri) {
            this.jie_ri = jie_ri;
        }

        public int getTian() {
            return tian;
        }

        public void setTian(int tian) {
            this.tian = tian;
        }

        /**
         * No parsing happens here, so each part keeps whatever text was set, including leading
         * zeros or an empty string.
         */
        public static class TimeBean {
            private String y;
            private String m;
            private String d;

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }

            public String getM() {
                return m;
            }

            public void setM(String m) {
                this.m = m;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }
        }

        public static class NongliBean {
            private String y;
            private String m;
            private String d;

            public void setY(String y) {
                this.y = y;
            }

            public String getM() {
                return m;
            }

            public void setM(String m) {
                this.m = m;
            }

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }
        }

        /**
         * Each of y, m and d is a list, so one part of the date can carry several names; any list
         * may be null or empty.
         */
        public static class JinianBean {
            private List<String> y;
            private List<String> m;
            private List<String> d;

            public List<String> getY() {
                return y;
            }

            public void setY(List<String> y) {
                this.y = y;
            }

            public List<String> getM() {
                return m;
            }

            public void setM(List<String> m) {
                this.m = m;
            }

            public List<String> getD() {
                return d;
            }

            public void setD(List<String> d) {
                this.d = d;
            }
        }

        /**
         * The two strings are set independently, so one may be null while the other holds a value.
         */
        public static class ZhiRiBean {
            private String shen_sha;
            private String huan_dao;

            public String getShen_sha() {
                return shen_sha;
            }

            public void setShen_sha(String shen_sha) {
                this.shen_sha = shen_sha;
            }

            public void setHuan_dao(String huan_dao) {
                this.huan_dao = huan_dao;
            }
        }
    }
}
