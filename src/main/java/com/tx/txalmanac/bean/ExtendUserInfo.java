package com.tx.txalmanac.bean;

/**
 * 用户扩展资料（Gson 解析）
 */
public class ExtendUserInfo {
}
