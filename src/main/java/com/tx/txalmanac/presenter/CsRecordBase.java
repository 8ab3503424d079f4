package com.tx.txalmanac.presenter;

/**
 * @description: 客服记录基层
 */
public interface CsRecordBase {
}
