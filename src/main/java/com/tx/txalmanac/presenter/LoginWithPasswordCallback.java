/*
 * Handles the reply to a mobile-and-password login. The token and expiry in the JSON body are
 * saved into UserSession, then the view is told of success. Server errors and unparseable replies
 * go to the failure callback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginWithPasswordCallback implements ResultCallback<String> {
    private final UserPresenter2 presenter;

    LoginWithPasswordCallback(UserPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        presenter.view.onPasswordLoginFailed(code, msg);

    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String token = jsonObject.getString("token");
            long expiresIn = jsonObject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expiresIn);
            presenter.view.onPasswordLoginSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 marks a body lacking a "token" string or a numeric "expires_in". The session is
            // left unchanged.
            presenter.view.onPasswordLoginFailed(-1, e.getMessage());
        }
    }
}
