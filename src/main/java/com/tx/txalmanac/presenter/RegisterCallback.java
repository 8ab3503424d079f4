package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ResultCallback<String> {

    final LoginPresenter presenter;
    final String accounts;

    RegisterCallback(LoginPresenter presenter, String accounts) {
        this.presenter = presenter;
        this.accounts = accounts;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.view.showRegisterError(code, message);
    }

    @Override
    public void onSuccess(String o) {
        //解析 token, expire, 做信息的本地化
        try {
            JSONObject object = new JSONObject(o);
            // Both token and expires_in must be present; if either is missing nothing is saved and
            // the view is told that registration failed.
            String token = object.getString("token");
            long expires_in = object.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expires_in);
            // The view is told only after the token is stored.
            presenter.view.showMessage(accounts);
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showRegisterError(-1, e.getMessage());
        }
    }
}
