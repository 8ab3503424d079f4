/*
 * Callback for picking a ShenFangweiBean from almanac data, or for closing.
 */
package com.tx.txalmanac.header;

import com.tx.txalmanac.bean.AlmanacLocalData;

public interface DirectionListener {
    void onDirectionSelected(AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean);
    void onClose();
}
