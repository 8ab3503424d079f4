/*
 * Holds a list of titled groups, each with its own list of detail strings and an int sort key.
 * Both levels are plain mutable properties with no validation, so a list that was never set stays
 * null.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 宜忌分类列表
 */
public class AlmanacCategoryData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private List<String> detail;
        /**
         * Only stored here; nothing in this class orders the groups by it.
         */
        private int sorted;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }

        public int getSorted() {
            return sorted;
        }

        public void setSorted(int sorted) {
            this.sorted = sorted;
        }
    }
}
