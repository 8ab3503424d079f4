/*
 * View that receives the alarm list AlarmPresenter4 loads from cache or network.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmData;

import java.util.List;

public interface AlarmView4 extends BaseView {
    public void showAlarms(List<AlarmData> alarmList);
}
