/*
 * Callbacks that OrderCheckPresenter's helper classes use to report results, with a separate error
 * method for most request kinds.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.ScanData;
import com.tx.txalmanac.bean.WxPayBean;

import java.util.ArrayList;

public interface OrderCheckView extends BaseView {

    void showCheckResult(boolean b, int position);

    void showError(int code, String message);

    /**
     * flag carries the isLast value given to checkOrderValid; code -2 means the result could not
     * be turned into a boolean.
     */
    void showCheckError(int code, String message, boolean flag);

    void showOrderDetail(FFSMOrderInfoDetail o, int position, boolean isLast, String... s);

    void showPayInfo(PayInfo info, String... s);


    void showWxPay(WxPayBean bean, String orderSn);

    /**
     * isLast receives the boolean passed to requestScanResult.
     */
    void showScanResult(ScanData data, boolean isLast);

    void showPayText(String o, String orderSn);

    void showOrderVerified(String ordersn);

    void showOrderCsItems(ArrayList<BaseCSItem> items, BaseOrderDetailInfo info, String... orderSn);

    void showPayInfoError(int code, String message);

    /**
     * Code -1 here means the scan reply was missing or could not be parsed; other codes come from
     * the server's error_code.
     */
    void showScanError(int code, String message, boolean flag);

    /**
     * Code -3 means the server answered with anything other than exactly "true".
     */
    void showVerifyError(int code, String msg);

    void showCsItemsError(int code, String message);

    void showWxPayError(int code, String errorMsg);


}
