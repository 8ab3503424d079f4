/*
 * Groups configuration items by bid: each DataBean pairs a bid string with its list of BaseCSItem,
 * so finding a group means scanning data for a matching bid.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 测算页多个 bid 的数据，每个 bid 一组条目
 */
public class CSData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bid;
        private List<BaseCSItem> detail;

        public String getBid() {
            return bid;
        }

        public List<BaseCSItem> getDetail() {
            return detail;
        }
    }
}
