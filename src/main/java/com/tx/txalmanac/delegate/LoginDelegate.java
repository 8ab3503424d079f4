/*
 * Runs the app's login flow from one shared instance: a caller first runs init with a Context,
 * then one of the start methods. The start method records a source and an action, then picks
 * either the one-click phone-number auth page or LoginActivity, based on the "oneclicklogin"
 * preference. One-click token results come back through the SDK listener, which hands the token to
 * LoginPresenter, and the presenter answers through the LoginView methods here. A successful login
 * binds a push alias and fetches user info. Either outcome of that fetch posts a LoginEvent
 * carrying the action and then calls release, so init must run again before the next login.
 */
package com.tx.txalmanac.delegate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.RomUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.igexin.sdk.PushManager;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.LoginActivity;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.presenter.LoginPresenter;
import com.tx.txalmanac.presenter.LoginView;
import com.tx.txalmanac.utils.MainHandler;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * desc : 登录代理类，用于管理登录方式，是授权登录还是点击登录，以及管理后续的逻辑
 */

public class LoginDelegate implements LoginView {

    /**
     * Created lazily in getInstance and reused across logins, so per-login state lives in the
     * fields below and is reset by the start methods and release.
     */
    private static LoginDelegate instance=null;

    /**
     * Created and attached in init and detached in release; the LoginView callbacks below arrive
     * from it.
     */
    LoginPresenter presenter;

    //用于一键登录的sdk
    PhoneNumberAuthHelper authHelper;

    /**
     * Set by init and cleared by release; every dialog, toast and LoginActivity start uses it, so
     * it must be set before any start method is called.
     */
    Context context;

    /**
     * Passed to LoginActivity.start on each fallback path; only startLoginWithSource sets it from
     * a caller, and the other start methods reset it to 0.
     */
    int source=0;
    /**
     * Passed to LoginActivity.start and copied into the LoginEvent by postLoginEvent; only
     * startLoginWithAction sets it from a caller, and the other start methods reset it to 0.
     */
    int action=0;

    private LoginDelegate(){}

    public void init(Context context){
        this.context=context;
        presenter=new LoginPresenter();
        presenter.attachView(this);
    }

    /**
     * Destroys the auth helper if one was created, drops the Context and detaches the presenter;
     * postLoginEvent calls it at the end of each flow that reaches the user-info result.
     */
    public void release(){
        if(authHelper!=null)authHelper.onDestroy();
        context=null;
        if(presenter!=null)presenter.detachView();
    }

    /**
     * Checks twice, once outside and once inside the class lock, so concurrent first calls share
     * one instance.
     */
    public static LoginDelegate getInstance(){
        if(instance==null){
            synchronized (LoginDelegate.class){
                if(instance==null){
                    instance=new LoginDelegate();
                }
            }
        }
        return instance;
    }


    public void startDefaultLogin(){
        source=0;
        action=0;
        dispatchLogin();
    }

    /**
     *  指定需要登录动作执行的动作，在登录完成后会进行处理
     *
     */
    public void startLoginWithAction(int action){
        source=0;
        this.action = action;
        dispatchLogin();
    }

    /**
     *  指定需要登录动作执行的来源
     *
     */
    public void startLoginWithSource(int source){
        this.source = source;
        this.action = 0;
        dispatchLogin();
    }


    /**
     * 分发登录方式，是本机号码一键登录还是输入手机号登录
     */
    private void dispatchLogin(){
        // Only the exact string "1" enables one-click login; a missing value or any other value
        // falls back to LoginActivity.
        String oneclicklogin = SpUtils.getInstance().getString("oneclicklogin");
        if("1".equals(oneclicklogin)){
            //开启了一键登录
            oneClickLogin();
        }else {
            //手机号登录
            LoadingDialogUtils.dismiss();
            LoginActivity.start(context,source,action);
        }
    }

    private void oneClickLogin(){
        // This loading dialog stays up until one of the result paths below dismisses it.
        LoadingDialogUtils.show(context);

        // The listener's callbacks do their work inside Runnables posted to MainHandler, and they
        // read source and action when those Runnables run.
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {

            @Override
            public void onTokenSuccess(final String s) {
                //拉取令牌成功，调取登录接口
                LogUtils.log("dh","onTokenSuccess");
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        //需要提交token到登录接口上
                        TokenRet ret= JSON.parseObject(s, TokenRet.class);
                        // Code "6000" only dismisses this class's loading dialog and leaves the
                        // auth page open.
                        if(ret!=null&& "6000".equals(ret.getCode())){
                            LoadingDialogUtils.dismiss();
                        }else if(ret!=null&&"8000".equals(ret.getCode())){
                            //成功，关闭授权页的loading
                            if(authHelper!=null){
                                authHelper.hideLoginLoading();
                            }
                            // The SDK's own loading is hidden and this class's loading is shown in
                            // its place; it stays up through loginByToken until a failure or
                            // user-info callback dismisses it.
                            LoadingDialogUtils.show(context);
                            String authToken=ret.getToken();

                            //执行登录动作
                            presenter.loginByToken(authToken);
                        }else{
                            //其他情况，关掉授权页面，跳转手机号登录
                            if(authHelper!=null){
                                // A null ret from unparseable JSON also takes this branch.
                                authHelper.hideLoginLoading();
                                authHelper.quitAuthActivity();
                            }
                            LoadingDialogUtils.dismiss();
                            LoginActivity.start(context,source,action);
                        }

                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                LogUtils.log("dh","onTokenFailed ret:"+s);
                //取token失败，调用手机号登录
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        TokenRet ret=JSON.parseObject(s,TokenRet.class);
                        // Code "-72931" closes the SDK loading and the auth page without opening
                        // LoginActivity; every other failure also opens LoginActivity.
                        if(ret!=null&&ret.getCode().equals("-72931")){
                            authHelper.hideLoginLoading();
                            authHelper.quitAuthActivity();
                        }else{
                            //跳转到手机号登录界面
                            authHelper.hideLoginLoading();
                            LoadingDialogUtils.dismiss();
                            LoginActivity.start(context,source,action);
                            authHelper.quitAuthActivity();
                        }
                    }
                });
            }
        });

        // Only a non-null result that reports no 4G auth falls back here; a null result goes on to
        // the auth page.
        InitResult initRet = authHelper.checkAuthEnvEnable();
        if ((initRet != null) && (!initRet.isCan4GAuth())) {
            LoadingDialogUtils.dismiss();
            //不支持本机一键登录
            LoginActivity.start(context,source,action);
        } else {
            // Vertical offsets rise in the order logo 50, number 130, slogan 180, login button
            // 230, switch 295, so moving one element may require moving its neighbours.
            AuthUIConfig config = new AuthUIConfig.Builder()  //导航栏
                    .setNavColor(context.getResources().getColor(R.color.color_main_theme))  //设置导航栏颜色
                    .setStatusBarColor(context.getResources().getColor(R.color.color_main_theme)) //设置状态栏颜色
                    .setNavText("登录")
                    .setNavTextColor(0xFFFFFFFF)
                    .setNavReturnImgPath("aliyun_back")
                    .setNavReturnImgWidth(60)

                    //logo 区域
                    .setLogoWidth(70)//设置logo宽度
                    .setLogoHeight(70)//设置logo高度
                    .setLogoHidden(false)//设置是否隐藏logo
                    .setLogoOffsetY(50)
                    .setLogoImgPath("onelogin_default_icon")

                    //手机号码
                    .setNumberColor(0xFF333333)//手机号码颜色
                    .setNumberSize(20)//手机号码字体大小
                    .setNumFieldOffsetY(130)


                    //登录按钮
                    .setLogBtnText("本机号码一键登录")//登录按钮文字
                    .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                    .setLogBtnBackgroundPath("shape_e35c57_solid")//登录按钮背景
                    .setLogBtnMarginLeftAndRight(30)
                    .setLogBtnHeight(45)
                    .setLogBtnOffsetY(230)

                    //标语
                    .setSloganOffsetY(180)

                    //底部切换
                    .setSwitchOffsetY(295)

                    //条款
                    .setPrivacyTextSize(14)
                    .setAppPrivacyOne("示例用户协议","https://h5.almanac.example/huangli/article/1001.html?initHeadAndTail=1")
                    .setAppPrivacyTwo("示例用户隐私政策","https://h5.almanac.example/huangli/article/1000.html?initHeadAndTail=1")
                    .setAppPrivacyColor(0xFF666666, 0xFF0085D0)
                    .setUncheckedImgPath("uncheck_privacy")
                    .setCheckedImgPath("check_privacy")
                    .setSloganTextColor(0xFF999999)

                    .setPrivacyState(true)
                    .create();

            // The UI config is applied before getLoginToken requests the token, which is the last
            // step of oneClickLogin.
            authHelper.setAuthUIConfig(config);

            authHelper.getLoginToken(5000);
        }
    }


    /**
     * With useAuth true, the flow goes on through presenter.checkSession(false); otherwise the
     * auth page is closed and LoginActivity is opened.
     */
    @Override
    public void onAuthCancelled(boolean useAuth) {
        if(authHelper!=null)authHelper.quitAuthActivity();
        if(useAuth){
            presenter.checkSession(false);
        }else{
            //退出授权页面，跳转到登录页面
            if(authHelper!=null){
                authHelper.quitAuthActivity();
            }
            LoadingDialogUtils.dismiss();
            LoginActivity.start(context,source,action);
        }

    }

    /**
     * Shows the presenter's message, closes the auth page and falls back to LoginActivity; code is
     * not inspected.
     */
    @Override
    public void onAuthError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context,msg);
        if(authHelper!=null)authHelper.quitAuthActivity();
        //进入登录页面
        LoginActivity.start(context,source,action);
    }

    /**
     * The alias is the uid as a string; the loading dialog stays up until getUserInfo reports
     * back.
     */
    @Override
    public void onLoginSuccess(UserData user,boolean useAuth) {
        //按机型选择推送通道绑定别名
        if(RomUtils.isMiui()){
            MiPushClient.setAlias(context,String.valueOf(user.getUid()), null);
        }else {
            PushManager.getInstance().bindAlias(context,String.valueOf(user.getUid()));
        }

        presenter.getUserInfo();

    }

    /**
     * Dismisses the loading dialog and shows msg, but posts no LoginEvent and skips release, so
     * the delegate keeps its state.
     */
    @Override
    public void onLoginFailed(int errorCode, String msg) {
        //提示失败原因
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context,msg);
    }

    /**
     * Both user-info outcomes end the flow the same way and differ only in the success flag of the
     * posted LoginEvent.
     */
    @Override
    public void onUserInfoSuccess() {
        LoadingDialogUtils.dismiss();
        postLoginEvent(true);
    }

    @Override
    public void onUserInfoFailed(int errorCode, String msg) {
        LoadingDialogUtils.dismiss();
        postLoginEvent(false);
    }

    /**
     * Logs in with the user stored in UserSession.
     */
    @Override
    public void onSessionValid() {
        presenter.loginWithUser(UserSession.getInstance().getUser());
    }

    /**
     * Takes the same path as onSessionValid and logs in with the stored user.
     */
    @Override
    public void onSessionError(int errorCode, String msg) {
        presenter.loginWithUser(UserSession.getInstance().getUser());
    }

    /**
     * Posts the event on the default EventBus with the pending action so subscribers can carry it
     * out, then calls release, so any later login needs init first.
     */
    private void postLoginEvent(boolean success){
        LoginEvent event=new LoginEvent();
        event.setAction(action);
        event.setGetUserInfoSuccess(success);
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
        release();
    }

    /**
     * Does nothing when a request starts.
     */
    @Override
    public void onRequestStart() {
    }
}
