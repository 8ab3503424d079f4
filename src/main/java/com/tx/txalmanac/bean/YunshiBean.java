/*
 * Read-only fortune data. The outer holder groups today and tomorrow as DayBean, the week, the
 * month, and two KaiyunBean luck blocks. Each period breaks down into ItemBean parts, each with a
 * score and text. No class here has setters or constructors with arguments, so the private fields
 * are filled only by reflection, such as Gson parsing. Any nested getter returns null when that
 * part was absent.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 运势（Gson 解析）：今日、明日、本周、本月运势及今日、明日开运
 */
public class YunshiBean {

    /**
     * day and tomorrow share DayBean, so the same reading code serves both.
     */
    private DayBean day;
    private DayBean tomorrow;
    private WeekBean week;
    private MonthBean month;
    /**
     * kaiyun and tomorrow_kaiyun share KaiyunBean in the same way.
     */
    private KaiyunBean kaiyun;
    private KaiyunBean tomorrow_kaiyun;

    public DayBean getDay() {
        return day;
    }

    public DayBean getTomorrow() {
        return tomorrow;
    }

    public WeekBean getWeek() {
        return week;
    }

    public MonthBean getMonth() {
        return month;
    }

    public KaiyunBean getKaiyun() {
        return kaiyun;
    }

    public KaiyunBean getTomorrow_kaiyun() {
        return tomorrow_kaiyun;
    }

    /**
     * 一项运势：分数、说明，周运势另有每日趋势分
     */
    public static class ItemBean {
        /**
         * fen is a plain int, so a missing score reads as 0 rather than null.
         */
        private int fen;
        private String info;
        /**
         * Null when the data carries no trend list, so check it before indexing.
         */
        private List<Integer> qushifen;

        public int getFen() {
            return fen;
        }

        public String getInfo() {
            return info;
        }

        public List<Integer> getQushifen() {
            return qushifen;
        }
    }

    /**
     * One day: a date string, an overall int score and three ItemBean parts named ganqing, shiye
     * and caiyun.
     */
    public static class DayBean {
        private String day;
        private int fen;
        private ItemBean ganqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getDay() {
            return day;
        }

        public int getFen() {
            return fen;
        }

        public ItemBean getGanqing() {
            return ganqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    /**
     * Besides the three parts, the week adds an all item that the day and month lack. start and
     * end are plain strings with no date parsing.
     */
    public static class WeekBean {
        private String start;
        private String end;
        private ItemBean all;
        private ItemBean ganqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public ItemBean getAll() {
            return all;
        }

        public ItemBean getGanqing() {
            return ganqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    public static class MonthBean {
        private String month;
        private int fen;
        /**
         * This field is named gangqing, unlike ganqing in DayBean and WeekBean, so month data is
         * read through getGangqing.
         */
        private ItemBean gangqing;
        private ItemBean shiye;
        private ItemBean caiyun;

        public String getMonth() {
            return month;
        }

        public int getFen() {
            return fen;
        }

        public ItemBean getGangqing() {
            return gangqing;
        }

        public ItemBean getShiye() {
            return shiye;
        }

        public ItemBean getCaiyun() {
            return caiyun;
        }
    }

    /**
     * Luck block: a nested LuckBean, which may be null, plus two plain strings taohua and fanwei.
     */
    public static class KaiyunBean {
        private LuckBean luck;
        private String taohua;
        private String fanwei;

        public LuckBean getLuck() {
            return luck;
        }

        public String getTaohua() {
            return taohua;
        }

        public String getFanwei() {
            return fanwei;
        }
    }

    /**
     * All four values are strings, number included, so nothing checks that it is numeric.
     */
    public static class LuckBean {
        private String number;
        private String color;
        private String info;
        private String color_info;

        public String getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }

        public String getInfo() {
            return info;
        }

        public String getColor_info() {
            return color_info;
        }
    }
}
