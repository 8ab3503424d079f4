/*
 * Mutable event filled through setters. action is an int code with no default meaning beyond 0,
 * and getUserInfoSuccess starts false, so a sender that never sets it reports failure.
 */
package com.tx.txalmanac.bean;

/**
 * 登录完成事件，action 为登录发起的动作，getUserInfoSuccess 表示用户信息是否取到
 */
public class LoginEvent {

    private int action;
    private boolean getUserInfoSuccess;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isGetUserInfoSuccess() {
        return getUserInfoSuccess;
    }

    public void setGetUserInfoSuccess(boolean getUserInfoSuccess) {
        this.getUserInfoSuccess = getUserInfoSuccess;
    }
}
