/*
 * Handles the reply to a verification-code login. On success the token and expiry are parsed and
 * saved into UserSession before the view hears of it. Error -3 is passed on as a result rather
 * than a failure.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginWithCodeCallback implements ResultCallback<String> {
    private final UserPresenter2 presenter;
    final String mobile;
    final String code;

    LoginWithCodeCallback(UserPresenter2 presenter, String mobile, String code) {
        this.presenter = presenter;
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        // For -3 the view gets onCodeLoginResult with the flag true plus the mobile and code.
        // Every other code goes to onCodeLoginFailed.
        if(code==-3){
            presenter.view.onCodeLoginResult(true,mobile,this.code);
        }else{
            presenter.view.onCodeLoginFailed(code, msg);

        }

    }

    @Override
    public void onSuccess(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);
            // A reply without "token" or a numeric "expires_in" throws JSONException and ends in a
            // -1 failure carrying the parser's message. Nothing is saved in that case.
            String token = jsonObject.getString("token");
            long expiresIn = jsonObject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expiresIn);
            presenter.view.onCodeLoginResult(false, mobile, code);
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.onCodeLoginFailed(-1, e.getMessage());
        }

    }
}
