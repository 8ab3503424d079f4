/*
 * Declares the callbacks a birthday and anniversary list page implements for its presenter.
 */
package com.tx.txalmanac.e;

import com.tx.txalmanac.bean.AlarmBean;

import java.util.List;

/**
 * 纪念日列表的 MVP 约定
 */
public interface JiNianRiContract {

    interface View2 {
        void showAlarms(List<AlarmBean> alarms);

        void onStatusChanged(int status, String msg);
    }
}
