package com.tx.txalmanac.bean;

/**
 * 资讯列表刷新完成的事件
 */
public class ZXEventBean {
}
