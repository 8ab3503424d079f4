package com.tx.txalmanac.bean;

/**
 * 微信分享结束的事件
 */
public class WxBean {
}
