/*
 * Presenter for login and user data. It sends SMS codes, logs in by password or code, fetches and
 * saves user info, and starts the user and alarm syncs. Each network call is wrapped in a callback
 * object, and its subscription is registered with addSubscription. Local work runs as a ThreadTask
 * via ThreadUtils, and results reach the LoginView2 view through those callbacks and tasks.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;

import rx.Subscription;

public class UserPresenter2 extends BasePresenter<LoginView2> implements UserContract {
    /**
     * Built on the thread that creates the presenter, which must have a Looper.
     * SaveSyncedAlarmsTask passes it to AlarmParser.
     */
    Handler handler = new Handler();


    public void sendSmsCode(String mobile) {
        int appId = 32;
        Subscription subscription = LoginApi.sendVerificationCode(appId, mobile, new SendSmsCodeCallback(this));
        addSubscription(subscription);
    }


    /**
     * 密码登录
     */
    public void loginWithPassword(String mobile, String password) {
        int appId = 32;
        // loginByMobile takes the password before the mobile, the reverse of this method's
        // parameter order.
        Subscription subscription = LoginApi.loginByMobile(appId, password, mobile, new LoginWithPasswordCallback(this));
        addSubscription(subscription);
    }


    /**
     * 验证码登录
     */
    public void loginWithCode(String mobile, String code, String weixinToken) {
        int appId = 32;
        // The mobile is not sent with this request. It is only kept in the callback so the view
        // gets it back with the result.
        Subscription subscription = LoginApi.authorizeLogin(appId, code, weixinToken, new LoginWithCodeCallback(this, mobile, code));
        addSubscription(subscription
        );
    }


    public void fetchUserInfo() {
        int appId = 32;
        Subscription subscription = LoginApi.getUserInfo(appId, new FetchUserInfoCallback(this));
        addSubscription(subscription);
    }

    public void saveUser(UserData data) {
        // The view's onUserSaved receives the same object after the save finishes.
        ThreadUtils.execute(new SaveUserTask(this, data));
    }

    public void syncUserData(UserData data) {
        ThreadUtils.execute(new SyncUserDataTask(this, data));
    }

    public void syncAlarms() {
        // Unlike syncUserData, the alarm sync takes the uid from UserSession rather than from a
        // passed UserData.
        ThreadUtils.execute(new SyncAlarmsTask(this));
    }

}
