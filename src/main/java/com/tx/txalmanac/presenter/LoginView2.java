package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.loginmodule.bean.UserData;

/**
 * View side of UserPresenter2 (the login screen). The steps after a login run in this order: user
 * info, saving the user, alarm sync, archive sync.
 */
public interface LoginView2 extends BaseView {

    void onSendCodeSuccess();

    void onSendCodeFailed(int code, String msg);

    void onPasswordLoginSuccess();

    void onPasswordLoginFailed(int code, String msg);

    /**
     * Third-party login: needBind true means the account must first be bound to a mobile.
     */
    void onCodeLoginResult(boolean needBind, String accountType, String openId);

    void onCodeLoginFailed(int code, String msg);

    void onGetUserInfoSuccess(UserData user);

    void onGetUserInfoFailed(int code, String msg);

    void onUserSaved(UserData user);

    void onSyncAlarmsFinished();

    void onSyncAlarmsFailed(int code, String msg);

    void onSyncUsersFinished();

    void onSyncUsersFailed(int code, String msg);
}
