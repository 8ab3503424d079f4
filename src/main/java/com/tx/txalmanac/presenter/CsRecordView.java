/*
 * Callbacks CsRecordPresenter drives: a parsed record page, load errors, a key confirmed to exist,
 * and existence-check errors carrying -2, -3 or server codes.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.CsRecordBean;

/**
 * @description: 客服记录View
 */
public interface CsRecordView extends BaseView {
    void showRecord(CsRecordBean csRecordBean);
    void showLoadError(int responseCode, String msg);
    void showRecordSaved(String dataArray);
    void showDeleteError(int responseCode, String msg);
}
