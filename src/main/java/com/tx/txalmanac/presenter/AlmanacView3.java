/*
 * View receiving the ji and yi word lists, each with a display string and explanations.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

import org.json.JSONArray;

public interface AlmanacView3 extends BaseView {
    void showJi(String[] ji,String desc,JSONArray explains);
    void showYi(String[] yi,String desc,JSONArray explains);
}
