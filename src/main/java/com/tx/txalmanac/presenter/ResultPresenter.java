/*
 * Submits a description and device model, with a token and account id, through
 * AlmanacApi.submitResult, then reports to a ResultView. Errors pass on their code and message,
 * while success calls onSuccess and drops the reply string. The no-argument onSuccess callback
 * does nothing.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.txalmanac.net.AlmanacApi;

public class ResultPresenter extends BasePresenter<ResultView> implements ResultPresenterApi{

    public void requestResult(int token, int accountid, String describe, String devicemodel) {
        addSubscription(AlmanacApi.submitResult(token, accountid, describe, devicemodel, new ResultCallback<String>() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errCode, String message) {
                view.onError(errCode,message);
            }

            @Override
            public void onSuccess(String s) {
                view.onSuccess();
            }
        }));
    }
}
