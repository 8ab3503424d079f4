/*
 * View callbacks for the alarm-section screen: month sections on success, or an error code and
 * message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AlarmSectionData;

import java.util.List;

public interface AlarmSectionView extends BaseView {
    void showSections(List<AlarmSectionData> sections);

    void showError(int code,String msg);
}
