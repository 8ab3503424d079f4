/*
 * Empty Serializable type with no state of its own beyond its version id.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

/**
 * 订单详情的公共部分，随订单相关条目一起回传
 */
public class BaseOrderDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
