/*
 * Single-method callback that receives the PositionInfo chosen on ConfirmPositionView2.
 */
package com.tx.txalmanac.view;

/**
 * ConfirmPositionView2 上选中一个方位时回调
 */
public interface ConfirmPositionListener {
    void onPositionChanged(PositionInfo info);
}
