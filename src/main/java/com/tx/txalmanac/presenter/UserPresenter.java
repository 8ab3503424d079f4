/*
 * Wraps LoginApi account requests and routes each outcome to a different MainView method. Every
 * request is registered with addSubscription and gets the same constant 32 as its first argument.
 * Only the onSuccess(String) and onError overloads act; the no-argument onSuccess is empty.
 * loginWithPassword and registerUser parse a token and its expires_in value from the JSON reply
 * and store them in UserSession before notifying the view. The check methods turn the reply text
 * into a boolean.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.net.ResultCallback;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<MainView> implements MainContract {

    /**
     * Calls LoginApi.sendVerificationCode for the phone. A successful reply calls
     * view.showLoading, and failures go to showError.
     */
    public void logout(String  phone) {
        addSubscription(LoginApi.sendVerificationCode(32, phone, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showError(errorCode,message);
            }

            @Override
            public void onSuccess(String result) {
                view.showLoading();
            }
        }));
    }

    public void loginWithPassword(String account, String password) {
        // loginByMobile receives its arguments as password first, then account.
        addSubscription(LoginApi.loginByMobile(32, password,account, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showLoadError(errorCode,message);
            }

            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Both keys are required. A missing key throws JSONException, which is only
                    // printed, so nothing is saved and hideLoading is not called.
                    String token = jsonObject.getString("token");
                    long expiresTime = jsonObject.getLong("expires_in");
                    UserSession.getInstance().saveToken(token,expiresTime);
                    view.hideLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    public void verifyCode(final String account, final String password) {
        // bindAuthorize receives password before account. On success, the password string itself
        // is passed to showToast.
        addSubscription(LoginApi.bindAuthorize(32, password,account, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showNetworkError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                view.showToast(password);
            }
        }));
    }

    public void checkBindStatus(String account) {
        addSubscription(LoginApi.checkMobile(32, account, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showLoadError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Boolean.valueOf returns true only for the text true in any letter case, so a
                    // reply such as 1 or yes is read as false.
                    boolean bBinded = Boolean.valueOf(result);
                    view.setProgress(bBinded);
                }catch (Exception e){

                }
            }
        }));
    }

    public void checkPasswordValid(final String password) {
        // checkUsername is given the password value, and that same value is echoed back to
        // showResult along with the parsed flag.
        addSubscription(LoginApi.checkUsername(32, password,  new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
               view.showSaveError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    boolean bValid = Boolean.valueOf(result);
                    view.showResult(bValid,  password);
                }catch (Exception e){

                }
            }
        }));
    }

    public void registerUser(final String account, String openId, String verifyCode, int class_id, String nickName) {
        addSubscription(LoginApi.register(32, account, openId, verifyCode, class_id, nickName, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showDeleteError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Like loginWithPassword, the reply must carry token and expires_in. Once they
                    // are saved, the account is passed to showTip.
                    String token = jsonObject.getString("token");
                    long expiresTime = jsonObject.getLong("expires_in");
                    UserSession.getInstance().saveToken(token,expiresTime);
                    view.showTip(account);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }));
    }

    public void checkAccountExists(final String account, final String verify_code) {
        addSubscription(LoginApi.checkVerificationCode(32, account, verify_code, new ResultCallback<String>() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String message) {
                view.showUpdateError(errorCode, message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Uses the same true-only parse as checkBindStatus. The account and
                    // verify_code are passed back to showDialog together with the flag.
                    boolean bExist = Boolean.valueOf(result);
                    view.showDialog(bExist,account, verify_code);
                }catch (Exception e){
                    // Reports a locally chosen code of -2 with a fixed message, through the same
                    // showUpdateError used for request failures.
                    view.showUpdateError(-2,"数据出错了");
                }
            }
        }));
    }
}
