/*
 * Sends a map of user settings through LoginApi.editUserInfo and reports the outcome to a
 * ConfigView. Failures pass their code and message on, while success hands back the same request
 * map rather than the server's reply string.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.api.LoginApi;

import java.util.Map;

public class ConfigPresenter extends BasePresenter<ConfigView> implements DataPresenter {

    public void loadConfig(final Map<String, Object> requestParams) {
        addSubscription(LoginApi.editUserInfo(32, requestParams, new ResultCallback<String>() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errCode, String message) {
                view.onLoadError(errCode, message);
            }

            @Override
            public void onSuccess(String s) {
                view.onLoadSuccess(requestParams);
            }
        }));
    }
}
