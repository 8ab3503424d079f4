/*
 * Read-only wrapper around a list of FFSMOrderInfoDetail, set only by reflective deserialization.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * 测算记录（Gson 解析）
 */
public class CsRecordBean {

    /**
     * 测算订单
     */
    private List<FFSMOrderInfoDetail> list;

    public List<FFSMOrderInfoDetail> getList() {
        return list;
    }
}
