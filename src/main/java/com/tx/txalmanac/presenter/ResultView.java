/*
 * Takes the outcome of a result submission: success, or an error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;

public interface ResultView extends BaseView {

    void onSuccess();

    void onError(int errCode, String message);
}
