/*
 * Links a third-party login identity, read from the intent extras thirdType and openId, to a phone
 * number confirmed by an SMS code. The get-code button checks for an 11-character number, enforces
 * a one-minute cooldown kept in SpUtils alongside a 60-second on-screen countdown, and passes the
 * number to the presenter. The bind button starts a chain through checkBindStatus. Each MainView
 * callback then issues the next UserPresenter request, ending in verifyCode and showToast, which
 * stores the openId and finishes with RESULT_OK. Error callbacks dismiss the loading dialog opened
 * on bind and show a toast.
 */
package com.tx.txalmanac.activity;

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

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.EditTextUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.presenter.MainView;
import com.tx.txalmanac.presenter.UserPresenter;
import com.tx.txalmanac.utils.HtmlImageUtils;

public class BindActivity extends BaseMVPActivity implements MainView {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_bind)
    TextView mTvBind;


    /**
     * Set when "get code" is tapped, or from the phone field if bind is tapped first. The bind
     * step sends this stored value, not whatever the phone field holds at that moment.
     */
    private String phone;
    /**
     * Trimmed text of the code field, captured on bind and reused by setProgress for both of its
     * follow-up requests.
     */
    private String verificationCode;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    private String thirdType;
    private String openId;


    @Override
    protected Presenter createPresenter() {
        // Returns a UserPresenter, and every cast of mPresenter in this class expects that type.
        return onStart2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        thirdType = getIntent().getStringExtra("thirdType");
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("绑定");

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bind button looks active only once the code reaches 6 characters, so "12345"
                // stays gray. This is a visual cue only, because onClick itself rejects just an
                // empty code.
                if (s.length() < 6) {
                    mTvBind.setBackgroundResource(R.drawable.bg_sub_gray);
                } else {
                    mTvBind.setBackgroundResource(R.drawable.bg_sub);
                }
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters highlights get-code, and a 12th character turns it gray
                // again.
                if (s.length() == 11) {
                    mTvGetCode.setBackgroundResource(R.drawable.bg_sub);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.bg_sub_gray);
                }
            }
        });


        // For any other thirdType the hint keeps whatever text the layout gives it.
        if ("weixin".equals(thirdType)) {
            mTvHint.setText(getString(R.string.s_bind_hint, "微信", "微信"));
        } else if ("weibo".equals(thirdType)) {
            mTvHint.setText(getString(R.string.s_bind_hint, "微博", "微博"));
        } else if ("QQ".equals(thirdType)) {
            mTvHint.setText(getString(R.string.s_bind_hint, "QQ", "QQ"));
        }
    }


    @OnClick({R.id.tv_bind, R.id.tv_getcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                verificationCode = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils.show(BindActivity.this, "请输入手机验证码");
                    return;
                }

                // The loading dialog opened here stays up until a success or error callback
                // dismisses it.
                LoadingDialogUtils.show(BindActivity.this);
                if (phone == null) {
                    phone = mEtPhone.getText().toString().trim();
                }
                ((UserPresenter) mPresenter).checkBindStatus(phone);

                break;
            case R.id.tv_getcode:


                phone = mEtPhone.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(BindActivity.this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.show(BindActivity.this, "手机格式有误");
                    return;
                }
                // Focus moves to the code field even when the cooldown check below rejects the
                // request.
                EditTextUtils.focus(mEtCode);

                // With no stored time the default 0 makes the difference the whole current epoch
                // time, far above 60 000, so the first request passes. A time stored 40 000 ms ago
                // blocks it.
                long l = SpUtils.getInstance().getLong("startGetCodeTime", 0);
                // SMS codes may only be requested once per minute
                if (System.currentTimeMillis() - l < 60 * 1000) {
                    ToastUtils.show(BindActivity.this, "一分钟内不能频繁获取短信");
                    return;
                }
                // The button is disabled and the timestamp saved before the request goes out, so a
                // tap during the countdown is refused both by the disabled state and by the stored
                // time.
                mTvGetCode.setEnabled(false);
                countDownTimer.start();
                SpUtils.getInstance().putLong("startGetCodeTime", System.currentTimeMillis());
                ((UserPresenter) mPresenter).logout(phone);
                break;
        }
    }

    protected UserPresenter onStart2() {
        return new UserPresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer reach this screen's views. The
        // stored start time is then not removed, so it still blocks a new request until a minute
        // has passed.
        countDownTimer.cancel();
    }


    @Override
    public void showLoading() {

        ToastUtils.show(BindActivity.this, "验证码发送成功");
    }

    @Override
    public void showError(int status, String msg) {
        ToastUtils.show(BindActivity.this, msg);
    }


    @Override
    public void hideLoading() {
      // Picks the app identifier that matches thirdType, or an empty string for any other type,
      // and sends it with the openId to verifyCode. showTip repeats this after saving the
      // username.
      String  appid = "QQ".equals(thirdType) ? "YOUR_QQ_APP_ID" : "weibo".equals(thirdType) ? "YOUR_WEIBO_APP_KEY" : "weixin".equals(thirdType) ? "YOUR_WX_APP_ID" : "";
        ((UserPresenter) mPresenter).verifyCode(appid, openId);
    }

    @Override
    public void showToast(String openId) {
        // Records the returned openId under thirdType in the session before returning RESULT_OK to
        // the caller.
        UserSession.getInstance().setOpenId(thirdType, openId);
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, "绑定成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showNetworkError(int status, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, "绑定失败");
    }


    @Override
    public void setProgress(boolean isRegistered) {
        // Both branches send the stored phone and code. isRegistered only decides whether they go
        // to loginWithPassword or to checkAccountExists.
        if (isRegistered) {
            ((UserPresenter) mPresenter).loginWithPassword(phone, verificationCode);
        } else {
            ((UserPresenter) mPresenter).checkAccountExists(phone, verificationCode);
        }
    }

    @Override
    public void showLoadError(int status, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, msg);
    }


    @Override
    public void showResult(boolean isSuccess, String username) {
        // On success, a random password of random length goes to checkPasswordValid. Otherwise a
        // random 6-character code is passed twice to registerUser, together with the username and
        // phone.
        if (isSuccess) {
            int length = HtmlImageUtils.randomLength();
            String password = HtmlImageUtils.randomCode(length);
            ((UserPresenter) mPresenter).checkPasswordValid(password);
        } else {
            String code = HtmlImageUtils.randomCode(6);
            ((UserPresenter) mPresenter).registerUser(username, code, code, 1, phone);
        }
    }


    @Override
    public void showSaveError(int status, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, msg);
    }

    @Override
    public void showTip(String content) {
        UserSession.getInstance().setUsername(content);
        String appid = "QQ".equals(thirdType) ? "YOUR_QQ_APP_ID" : "weibo".equals(thirdType) ? "YOUR_WEIBO_APP_KEY" : "weixin".equals(thirdType) ? "YOUR_WX_APP_ID" : "";
        ((UserPresenter) mPresenter).verifyCode(appid, openId);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void showDeleteError(int status, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, "绑定失败");
    }

    @Override
    public void showDialog(boolean showDialog, String hint, String code) {
        // True takes the same random-password path as a successful showResult, and false ends the
        // attempt with a code-error toast.
        if (showDialog) {
            int length = HtmlImageUtils.randomLength();
            String password = HtmlImageUtils.randomCode(length);
            ((UserPresenter) mPresenter).checkPasswordValid(password);
        } else {
            LoadingDialogUtils.dismiss();
            ToastUtils.show(BindActivity.this, "验证码错误");
        }
    }

    @Override
    public void showUpdateError(int status, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(BindActivity.this, msg);
    }


    /**
     * Counts 60 000 ms in 1 000 ms steps. onTick shows the whole seconds left, so 59 400 ms
     * remaining displays 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            if (!isFinishing()) {
                mTvGetCode.setText(l / 1000 + "秒后可重发");
            }
        }

        @Override
        public void onFinish() {
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText("获取验证码");
            // Clearing the stored time lets a new code be requested right away instead of waiting
            // on the timestamp check.
            SpUtils.getInstance().remove("startGetCodeTime");
        }
    };
}
