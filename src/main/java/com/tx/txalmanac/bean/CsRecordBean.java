package com.tx.txalmanac.bean;

/**
 * 测算记录（Gson 解析）
 */
public class CsRecordBean {
}
