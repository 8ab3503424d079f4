/*
 * Lets a user sign in either with a phone number and SMS code or through WeChat, QQ or Weibo
 * authorization, then runs a chain of follow-up steps through UserPresenter2. Both routes end at
 * fetchUserInfo. Its success binds a push alias and calls saveUser; onUserSaved starts syncAlarms,
 * and either alarm outcome starts syncUserData, whose outcome ends in postLoginEvent. Third-party
 * logins first pass from an auth listener into loginThirdParty and loginWithCode, and may detour
 * through BindActivity for a result. The SMS resend limit is kept in SpUtils under
 * startGetCodeTime, alongside the in-memory CodeCountDownTimer.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.RomUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.auth.QqAuth;
import com.dh.mysharelib.auth.WeiboAuth;
import com.dh.mysharelib.auth.WxAuth;
import com.dh.mysharelib.listener.AuthListener;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.presenter.LoginView2;
import com.tx.txalmanac.presenter.UserPresenter2;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseMVPActivity implements LoginView2 {
    private String phone;

    private String code;

    /**
     * Drives the 60-second resend countdown on the get-code button, ticking once per second. It is
     * created with the activity, started by the get-code click and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.iv_wx_login)
    ImageView mIvWxLogin;

    @BindView(R.id.layout_third_title)
    View mLayoutThirdTitle;

    @BindView(R.id.iv_weibo_login)
    ImageView mIvWeiboLogin;

    @BindView(R.id.iv_qq_login)
    ImageView mIvQQLogin;

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Created in initViews, recreated on demand in the WeChat click and in onResume if null, and
     * released in onDestroy.
     */
    private WxAuth wxHelper;

    /**
     * Replaced with a new instance on every QQ click. Only the latest instance receives
     * onActivityResult and is logged out in onDestroy.
     */
    private QqAuth qqHelper;

    /**
     * Null until the first Weibo click, so onActivityResult forwards to it only after that.
     */
    private WeiboAuth weiboHelper;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Read from the "from" extra, defaulting to 0. The value 1 makes returnToMain clear the
     * session and reopen MainActivity.
     */
    private int from;

    /**
     * Read from the "loginAction" extra and copied unchanged into each LoginEvent that
     * postLoginEvent posts.
     */
    private int loginAction;

    /**
     * initData reads these two extras back, defaulting each to 0 when the activity is launched
     * without them.
     */
    public static void start(Context context, int from, int action) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginAction", action);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        from = getIntent().getIntExtra("from", 0);
        loginAction = getIntent().getIntExtra("loginAction", 0);
    }

    @Override
    public void initViews() {
        mTvTitle.setText("登录");

        // The WeChat icon and the shared third-party title are shown only when the API object
        // exists and reports WeChat installed. hasWx keeps that result for the QQ branch below.
        wxHelper = new WxAuth(this, "YOUR_WX_APP_ID");
        IWXAPI wxApi = wxHelper.getWxApi();
        boolean hasWx = false;
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            ViewUtils.visible(mLayoutThirdTitle, mIvWxLogin);
            hasWx = true;
        }

        qqHelper = new QqAuth(this, "YOUR_QQ_APP_ID");
        // The QQ icon is shown only when the Tencent object exists and reports QQ installed; the
        // title row is shown as well.
        if (qqHelper.getTencent() != null && qqHelper.getTencent().isQQInstalled(context)) {
            ViewUtils.visible(mLayoutThirdTitle, mIvQQLogin);
            if (hasWx)
                ViewUtils.visible(mIvWxLogin);
        }
        // Re-spaces the icons that remain visible. With both WeChat and QQ gone, the Weibo margins
        // are cleared so it stands alone. With only QQ gone, WeChat gets 25dp on its right and
        // Weibo 25dp on its left, 50dp between them. With both visible, the layout's own margins
        // stay. The casts require the icons to sit in a LinearLayout.
        if (ViewUtils.isGone(mIvWxLogin) && ViewUtils.isGone(mIvQQLogin)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvWeiboLogin
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mIvWeiboLogin.setLayoutParams(params);
        } else if (ViewUtils.isGone(mIvQQLogin)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvWxLogin
                    .getLayoutParams();
            params.setMargins(0, 0, DensityUtils.dp2px(context, 25.0F), 0);
            mIvWxLogin.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) mIvWeiboLogin
                    .getLayoutParams();
            params.setMargins(DensityUtils.dp2px(context, 25.0F), 0, 0, 0);
            mIvWeiboLogin.setLayoutParams(params);
        }

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the login button's background changes. A code of exactly 6 characters gets
                // the highlighted shape, any other length goes gray, and the button stays
                // clickable either way.
                if (s.length() == 6) {
                    mTvLogin.setBackgroundResource(R.drawable.shape_50_light_indigo_bg);
                } else {
                    mTvLogin.setBackgroundResource(R.drawable.shape_50_gray_bg);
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
                // Same rule for the phone field at exactly 11 characters, applied to the get-code
                // button.
                if (s.length() == 11) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_50_light_indigo_bg);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_50_gray_bg);
                }
            }
        });

    }

    @OnClick({R.id.iv_qq_login, R.id.iv_wx_login, R.id.iv_weibo_login, R.id.tv_login, R.id.tv_get_code, R.id.tv_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wx_login:
                if (wxHelper == null) {
                    wxHelper = new WxAuth(this, "YOUR_WX_APP_ID");
                }
                // Drops any code left from an earlier attempt, so that onResume, which runs
                // whenever this activity returns to the foreground, only acts on a code stored
                // after this click.
                SpUtils.getInstance().remove("wxcode");
                LoadingDialogUtils.show(context);
                wxHelper.login();
                break;
            case R.id.iv_qq_login:
                qqHelper = new QqAuth(this, "YOUR_QQ_APP_ID");
                qqHelper.login(new QqAuthListener(this));
                break;
            case R.id.iv_weibo_login:
                weiboHelper = new WeiboAuth(this);
                weiboHelper.login(new WeiboAuthListener(this));
                break;
            case R.id.tv_get_code:
                // The phone is trimmed and must be exactly 11 characters; no digit check is made
                // here.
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
                // The last send time is persisted, so the one-minute limit survives reopening the
                // screen, and the registration screen uses the same key. Example: a send stored at
                // T refuses a click at T+30000, since 30000 < 60000. A missing key reads as 0, so
                // the difference is huge and the send proceeds.
                long startTime = SpUtils.getInstance().getLong("startGetCodeTime", 0L);
                if (System.currentTimeMillis() - startTime < 60000L) {
                    ToastUtils.show(this, "一分钟内不能频繁获取短信");
                    return;
                }
                // The button is disabled and the countdown started before the request goes out.
                // onSendCodeFailed undoes neither, so only the timer's onFinish re-enables the
                // button.
                mTvGetCode.setEnabled(false);
                countDownTimer.start();
                SpUtils.getInstance().putLong("startGetCodeTime", System.currentTimeMillis());
                ((UserPresenter2) mPresenter).sendSmsCode(phone);
                break;
            case R.id.tv_login:
                // The phone checks are repeated because phone is only set by clicks. A non-empty
                // code is then required; its length is not checked here.
                phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    return;
                }

                if (phone.length() != 11) {
                    ToastUtils.show(this, "手机格式有误");
                    return;
                }

                code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入手机验证码");
                    return;
                }
                // The result arrives in onPasswordLoginSuccess or onPasswordLoginFailed.
                LoadingDialogUtils.show(this);
                ((UserPresenter2) mPresenter).loginWithPassword(phone, code);
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, UserPrivacyActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty "wxcode" is removed before use, so a later resume does not exchange the same
        // code twice. The exchange result goes to WeixinAuthListener, which calls loginThirdParty.
        String wx_auth_code = SpUtils.getInstance().getString("wxcode", null);
        if (!TextUtils.isEmpty(wx_auth_code)) {
            SpUtils.getInstance().remove("wxcode");
            if (wxHelper == null) {
                wxHelper = new WxAuth(this, "YOUR_WX_APP_ID");
            }
            wxHelper.requestAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", wx_auth_code, new WeixinAuthListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both auth helpers see every result first, so they can handle their own request codes.
        if (null != qqHelper)
            qqHelper.onActivityResult(requestCode, resultCode, data);

        if (null != weiboHelper)
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        // Request 36 is the BindActivity launch in onCodeLoginResult; 38 is accepted as well. With
        // RESULT_OK, user info is fetched again, which restarts the follow-up chain.
        if ((requestCode == 36 || requestCode == 38) && resultCode == RESULT_OK) {
            LoadingDialogUtils.show(this);
            ((UserPresenter2) mPresenter).fetchUserInfo();
        }
    }

    /**
     * createPresenter returns this instance, and every mPresenter cast in this class relies on it
     * being a UserPresenter2.
     */
    protected UserPresenter2 newPresenter() {
        return new UserPresenter2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helpers are torn down and the timer is cancelled, so that onTick and onFinish no
        // longer reach mTvGetCode.
        if (wxHelper != null) {
            wxHelper.release();
        }
        if (qqHelper != null)
            qqHelper.logout();

        countDownTimer.cancel();
    }

    /**
     * Shared entry point for the three auth listeners. UserPresenter2.loginWithCode receives
     * openId before appId, the reverse of this method's parameter order.
     */
    void loginThirdParty(String thirdAccountType, String appId, String openId) {
        LoadingDialogUtils.show(this);
        ((UserPresenter2) mPresenter).loginWithCode(thirdAccountType, openId, appId);
    }

    @Override
    public void onSendCodeSuccess() {
        ToastUtils.show(this, "验证码发送成功");
    }

    @Override
    public void onSendCodeFailed(int what, String error) {
        ToastUtils.show(this, error);
    }

    /**
     * The loading dialog from the login click stays up; a later sync or failure callback dismisses
     * it.
     */
    @Override
    public void onPasswordLoginSuccess() {
        ((UserPresenter2) mPresenter).fetchUserInfo();
    }

    @Override
    public void onPasswordLoginFailed(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, error);
    }

    /**
     * 第三方登录结果
     */
    @Override
    public void onCodeLoginResult(boolean isBinded, String accountType, String openId) {
        // When isBinded is true, the dialog is dismissed and BindActivity is opened with request
        // code 36, and its RESULT_OK resumes the chain in onActivityResult. Otherwise the open id
        // is stored in UserSession before user info is fetched.
        if (isBinded) {
            LoadingDialogUtils.dismiss();
            Intent bindIntent = new Intent(this, BindActivity.class);
            bindIntent.putExtra("thirdType", accountType);
            bindIntent.putExtra("openId", openId);
            this.startActivityForResult(bindIntent, 36);
            return;
        }
        UserSession.getInstance().setOpenId(accountType, openId);
        ((UserPresenter2) mPresenter).fetchUserInfo();
    }

    @Override
    public void onCodeLoginFailed(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, "登录失败");
    }

    @Override
    public void onGetUserInfoSuccess(UserData userData) {
        // The push alias is the user's uid as a string. MiPushClient is used when
        // RomUtils.isMiui() reports true, PushManager otherwise.
        if (RomUtils.isMiui()) {
            MiPushClient.setAlias(this, String.valueOf(userData.getUid()), null);
        } else {
            PushManager.getInstance().bindAlias(this, String.valueOf(userData.getUid()));
        }
        ((UserPresenter2) mPresenter).saveUser(userData);
    }

    @Override
    public void onGetUserInfoFailed(int what, String error) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(this, error);
        // This is the only path that posts an unsuccessful LoginEvent, and it also closes the
        // screen.
        postLoginEvent(false);
    }

    /**
     * Every end of the chain comes through here, so each posted event carries loginAction and the
     * activity finishes right after posting.
     */
    private void postLoginEvent(boolean success) {
        LoginEvent event = new LoginEvent();
        event.setGetUserInfoSuccess(success);
        event.setAction(loginAction);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onUserSaved(UserData userData) {
        ((UserPresenter2) mPresenter).syncAlarms();
    }

    @Override
    public void onSyncUsersFinished() {
        LoadingDialogUtils.dismiss();
        postLoginEvent(true);
    }

    /**
     * A failed user-data sync still posts a successful event, because user info has already been
     * fetched and saved at this point.
     */
    @Override
    public void onSyncUsersFailed(int what, String error) {
        LoadingDialogUtils.dismiss();
        postLoginEvent(true);
    }

    /**
     * The alarm sync outcome does not stop the chain: both callbacks go on to syncUserData with
     * the session's current user.
     */
    @Override
    public void onSyncAlarmsFinished() {
        ((UserPresenter2) mPresenter).syncUserData(UserSession.getInstance().getUser());
    }

    @Override
    public void onSyncAlarmsFailed(int what, String error) {
        ((UserPresenter2) mPresenter).syncUserData(UserSession.getInstance().getUser());
    }

    @Override
    public void finish() {
        // Hides the keyboard on every finish path, including postLoginEvent and back.
        KeyboardUtils.hideSoftInput(this, mEtPhone);
        super.finish();
    }

    @Override
    public void back(View view) {
        returnToMain();
        finish();
    }

    private void returnToMain() {
        // Acts only when launched with from == 1: it clears the session, posts a CommonBean of
        // type 2 on the default EventBus and opens MainActivity with currentIndex 3. For any other
        // value it does nothing.
        if (from == 1) {
            UserSession.getInstance().clear();
            CommonBean bean = new CommonBean();
            bean.setType(2);
            EventBus.getDefault().post(bean);
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, MainActivity.class);
            mainIntent.putExtra("currentIndex", 3);
            startActivity(mainIntent);
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain();
        }
        // Returning the superclass result keeps normal back handling, so the activity still closes
        // after returnToMain.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each static listener holds an explicit activity reference and passes only the open id on,
     * adding its own account-type string and app id; the access token is not used.
     */
    static class QqAuthListener implements AuthListener {
        final LoginActivity activity;

        QqAuthListener(LoginActivity activity) {
            this.activity = activity;
        }

        public void onAuthComplete(String access_token, String openId) {
            this.activity.loginThirdParty("QQ", "YOUR_QQ_APP_ID", openId);
        }
    }

    static class WeiboAuthListener implements AuthListener {
        final LoginActivity activity;

        WeiboAuthListener(LoginActivity activity) {
            this.activity = activity;
        }

        public void onAuthComplete(String access_token, String openId) {
            this.activity.loginThirdParty("weibo", "YOUR_WEIBO_APP_KEY", openId);
        }
    }

    static class WeixinAuthListener implements AuthListener {
        final LoginActivity activity;

        WeixinAuthListener(LoginActivity activity) {
            this.activity = activity;
        }

        public void onAuthComplete(String access_token, String openId) {
            this.activity.loginThirdParty("weixin", "YOUR_WX_APP_ID", openId);
        }
    }

    /**
     * onTick uses integer division, e.g. 59400 ms left shows 59, and skips updates once the
     * activity is finishing. onFinish re-enables the button, restores its label and removes
     * startGetCodeTime.
     */
    static class CodeCountDownTimer extends CountDownTimer {
        final LoginActivity activity;

        CodeCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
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
