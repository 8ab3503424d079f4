package com.tx.txalmanac.bean;

/**
 * 回到前台时检查剪贴板的事件
 */
public class ClipboardBean {
}
