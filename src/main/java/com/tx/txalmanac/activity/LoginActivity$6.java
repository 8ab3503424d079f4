package com.tx.txalmanac.activity;

import android.os.CountDownTimer;

import com.dh.commonutilslib.SpUtils;

class LoginActivity$6 extends CountDownTimer {
    final LoginActivity activity;

    LoginActivity$6(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * The label shows whole seconds left, so 59999 ms shows 59. It is skipped once the activity is
     * finishing.
     */
    public void onTick(long millisUntilFinished) {
        if (!this.activity.isFinishing()) {
            this.activity.mTvGetCode.setText((millisUntilFinished / 1000) + "秒后可重发");
        }
    }

    /**
     * Re-enables the button and removes the persisted start time, which lifts the 60 s throttle on
     * both login screens.
     */
    public void onFinish() {
        this.activity.mTvGetCode.setEnabled(true);
        this.activity.mTvGetCode.setText("获取验证码");
        SpUtils.getInstance().remove("startGetCodeTime");
    }
}
