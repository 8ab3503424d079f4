package com.tx.txalmanac.view;

/**
 * MyViewGroupLimitRow 排好子 View 后回调实际占用的行数
 */
public interface RowExpandListener {
    void onRowChanged(int position);
}
