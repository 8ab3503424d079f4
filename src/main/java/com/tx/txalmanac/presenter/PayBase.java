package com.tx.txalmanac.presenter;

/**
 * @description: 支付基层
 */
public interface PayBase {

}
