package com.tx.txalmanac.presenter;

/**
 * @description: 闹钟种类的编辑基层
 */
public interface AlarmCategoryBase {
}
