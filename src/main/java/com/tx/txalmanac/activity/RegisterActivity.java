/*
 * Registers a new account from a phone number and SMS code through LoginPresenter, and makes up
 * the username and password itself. The get-code click asks the presenter whether the phone is
 * already registered; showResult then applies the shared one-minute limit and sends the code. The
 * register click calls loginWithCode, and its success starts a loop of random usernames checked by
 * verifyCode until one is free, which is then registered with a random password. Success stores
 * the username in UserSession and finishes with RESULT_OK.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.presenter.LoginPresenter;
import com.tx.txalmanac.presenter.LoginView3;
import com.tx.txalmanac.utils.HtmlImageUtils;

public class RegisterActivity extends BaseMVPActivity implements LoginView3 {
    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    @BindView(R.id.et_code)
    EditText mEtCode;

    private String phone;

    private String code;

    /**
     * Same 60-second, one-second-tick countdown as on the login screen, cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_50_light_indigo_bg);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_50_gray_bg);
                }
            }
        });
    }

    @OnClick({R.id.tv_register, R.id.tv_get_code, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show(this, "手机格式有误");
                    return;
                }
                KeyboardUtils.showSoftInput(mEtCode);
                // The dialog stays up until showResult or an error callback dismisses it.
                LoadingDialogUtils.show(this);
                ((LoginPresenter) mPresenter).checkAccountExists(phone);
                break;
            case R.id.tv_register:
                // Uses the phone saved by the last get-code click, not the field's current text,
                // so editing the number afterwards does not change what is sent; before any
                // get-code click phone is still null.
                code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入手机验证码");
                    return;
                }
                LoadingDialogUtils.show(this);
                ((LoginPresenter) mPresenter).loginWithCode(phone, code);
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, UserPrivacyActivity.class));
                break;
        }
    }


    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        countDownTimer.cancel();
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onCodeSent() {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, "验证码发送成功");
    }

    @Override
    public void showError(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, error);
    }

    @Override
    public void onLoginSuccess() {
        // randomLength decides the length of the candidate name, which is only a proposal until
        // showVerifyResult reports it free.
        String randomUserName = HtmlImageUtils.randomCode(HtmlImageUtils.randomLength());
        ((LoginPresenter) mPresenter).verifyCode(randomUserName);
    }

    @Override
    public void showSendCodeError(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, error);
    }

    /**
     * 检查手机号是否已经注册
     */
    @Override
    public void showResult(boolean registered) {
        LoadingDialogUtils.dismiss();
        if (registered) {
            ToastUtils.show(this, "该手机号已注册，请直接登录");
            return;
        }
        // Only an unregistered phone reaches the rate limit. A send within 60000 ms of the stored
        // startGetCodeTime, which the login screen also writes, is refused.
        long startTime = SpUtils.getInstance().getLong("startGetCodeTime", 0L);
        if (System.currentTimeMillis() - startTime < 60000L) {
            ToastUtils.show(this, "一分钟内不能频繁获取短信");
            return;
        }
        mTvGetCode.setEnabled(false);
        countDownTimer.start();
        SpUtils.getInstance().putLong("startGetCodeTime", System.currentTimeMillis());
        ((LoginPresenter) mPresenter).sendVerifyCode(phone);
    }

    /**
     * 检查用户名是否已经存在
     */
    @Override
    public void showVerifyResult(boolean userNameExist, String userName) {
        // A taken name triggers another verifyCode with a fresh random name, repeating until one
        // is reported free. The free name is registered with a random 6-character password passed
        // as both password and confirmation, type 1, and the saved phone.
        if (userNameExist) {
            String randomUserName = HtmlImageUtils.randomCode(HtmlImageUtils.randomLength());
            ((LoginPresenter) mPresenter).verifyCode(randomUserName);
        } else {
            String pwd = HtmlImageUtils.randomCode(6);
            ((LoginPresenter) mPresenter).register(userName, pwd, pwd, 1, phone);
        }
    }


    @Override
    public void showCheckError(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, "注册失败");
    }

    /**
     * 注册成功
     */
    @Override
    public void showMessage(String message) {
        // The returned message is stored as the session username before the screen closes with
        // RESULT_OK.
        UserSession.getInstance().setUsername(message);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRegisterError(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, "注册失败");
    }

    /**
     * Same as the login screen's timer: whole seconds on each tick while not finishing, then the
     * button is re-enabled and startGetCodeTime removed.
     */
    static class CodeCountDownTimer extends CountDownTimer {
        final RegisterActivity activity;

        CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        public void onTick(long millisUntilFinished) {
            if (!this.activity.isFinishing()) {
                this.activity.mTvGetCode.setText((millisUntilFinished / 1000) + "秒后可重发");
            }
        }

        public void onFinish() {
            this.activity.mTvGetCode.setEnabled(true);
            this.activity.mTvGetCode.setText("获取验证码");
            SpUtils.getInstance().remove("startGetCodeTime");
        }
    }
}
