package com.tx.txalmanac.bean;

/**
 * 分类项
 */
public class CategoryBean {
}
