/*
 * Turns the user-info reply into a UserData. It adds the token and expiry held by UserSession,
 * records the uid in preferences as the last logged-in user, and hands the user to
 * UserPresenter2's view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonutilslib.SpUtils;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

class FetchUserInfoCallback implements ResultCallback<String> {
    private final UserPresenter2 presenter;

    FetchUserInfoCallback(UserPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {
        presenter.view.onGetUserInfoFailed(code, msg);
    }

    @Override
    public void onSuccess(String s) {
        Gson gson = new Gson();
        UserData user = gson.fromJson(s, UserData.class);
        String token = UserSession.getInstance().getToken();
        long expires_in = UserSession.getInstance().getExpiresIn();
        // Token and expiry are read from the session, so they are whatever the last login callback
        // saved there.
        user.setToken(token);
        user.setExpires_in(expires_in);

        SpUtils.getInstance().put("lastLoginUserUid", user.getUid());

        presenter.view.onGetUserInfoSuccess(user);
    }

}
