/*
 * Hosts a JS-bridge WebView inside a fragment. It takes page parameters from its arguments and
 * fetches a host whitelist through a presenter. Only then does it load the target URL, adding an
 * access-token header when the URL's host matches the list. The main path runs from onCreateView
 * through initViews and loadInitialUrl to initWebSettings, which installs the clients and JS
 * handlers, then to presenter.loadWhiteList, whose callbacks perform the real load. Subclasses
 * supply the abstract hooks, and the "from" value picks the layout, the deferred start and the URL
 * routing in shouldOverrideUrl. Login queries from page script use the session, falling back to
 * presenter.login, whose callbacks answer the script.
 */
package com.tx.commonwebviewlib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.CookieUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.dialog.DialogHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tx.commonwebviewlib.bean.JSUserBean;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;
import com.tx.commonwebviewlib.whitelist.WhiteListPresenterImpl;
import com.tx.commonwebviewlib.whitelist.WhiteListView;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements WhiteListView so the presenter can report the whitelist, its failure and login
 * results back here, and OnClickListener so the toolbar and error-page buttons share the single
 * onClick dispatcher.
 */
public abstract class WebViewCommonFragment extends Fragment implements WhiteListView,
        View.OnClickListener {
    /**################################### 抽象方法 ###########################################################**/

    public abstract void initData(Bundle savedInstanceState);

    /**
     * 判断是否自己处理相关链接
     */
    public abstract boolean isUrlHandled(String url, int appId);

    /**
     * Called from initWebSettings with the from value, not a URL, after the basic settings are
     * applied and before cookies, clients and JS handlers are installed; any WebViewClient or
     * WebChromeClient set here is replaced by the ones installed after it.
     */
    public abstract void onUrlLoaded(String url, WebView view);

    public abstract void onJsCall(String fname, CallBackFunction callback);

    /**
     * Invoked by the toLogin handler with "login", the bridge callback and the page's backUrl, and
     * only when the page's JSON actually contains backUrl.
     */
    public abstract void onJsCallWithData(String fname, CallBackFunction callback, String data);

    /**
     * @param provider
     */
    public abstract void onShare(String title, String content, String shareUrl, String imageUrl, String provider, CallBackFunction function);

    /**
     * Receives the message text from the showMsg and showConfirm handlers with the from value, and
     * the payment label from sendPayStat with shareSubtitle as the second argument.
     */
    public abstract void onToast(String msg, String from);

    /**
     * Called with the from value; returning true skips wide-viewport and overview mode in
     * initWebSettings and makes the toolbar back button go back only when backEnabled is false.
     */
    public abstract boolean shouldHandleUrl(String url, WebView view);

    /**
     * Invoked when the user pulls down on the refresh layout; nothing in this class ends the
     * refresh animation, so the subclass has to.
     */
    public abstract void refreshData();
    /**##########################################################################################**/

    private static final int GO_TO_LOGIN = 1;
    /**
     * Message codes for handler; handleMessage takes no action for either, and onDestroy removes
     * both along with every other pending message.
     */
    private static final int HIDE_TOOLBAR = 2;

    /**
     * Set in onAttach only when the host activity implements NavigationBarController; otherwise it
     * stays null, which is why every use below checks for null first.
     */
    NavigationBarController listener;
    /**
     * 是否显示底部导航
     */
    boolean showBottomNav;

    /**
     * 白名单
     */
    private List<String> allowedHosts = new ArrayList<>();

    /**
     * Single-Uri file chooser callback; onActivityResult answers it once and then clears it, and
     * it is only used when filePathCallback is not set.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Read from the "position" argument and passed as the second argument of isUrlHandled;
     * Bundle.getInt yields 0, not -1, when the key is absent, and applyConfig never sets it.
     */
    int position = -1;
    /**
     * Cleared just before the initial load when the subclass does not take over the URL;
     * setNeedReload writes it directly.
     */
    boolean pendingLoad = true;
    /**
     * Becomes true at the end of the first loadInitialUrl; later calls take the reload path and do
     * not rebuild the settings, clients or JS handlers.
     */
    private boolean loaded = false;
    //webview是否能后退，默认是能
    boolean backEnabled = true;
    /**
     * 底部刷新按钮
     */
    private boolean showBottomRefresh;

    /**
     * Holds the last markup passed to loadHtml.
     */
    private String htmlContent = "";

    /**
     * ###########################################################################################
     */
    //============入参========================
    public int appId;
    /**
     * Selects behaviour throughout: "main_cs" gets the deferred placeholder start, "popup_window"
     * a transparent background and a direct token load, "txhl_jieqi" and "help_customservice"
     * their own link routing.
     */
    public String from;
    /**
     * The page to load; set from the arguments and replaced by loadUrl, and it is the URL reloaded
     * by the retry button and loadInitialUrl.
     */
    private String jumpUrl;
    /**
     * Cookie string written for jumpUrl in initWebSettings and forwarded to the web activities
     * that shouldOverrideUrl starts.
     */
    String cookies;
    private String shareSubtitle;
    private String fragmentTitle;


    /**
     * Read only when initViews runs, so setCanPullDownRefresh must be called before the views are
     * built to change the refresh layout.
     */
    boolean canPullDownRefresh = false;

    DialogHelper helper;
    NavigationBarHandler navigationBarHandler;


    //========================================
    boolean urlLoading;


    /**
     * bottomBar: 整个底部栏
     */
    View bottomBar,
            /**
             *  emptyView：网络错误页面
             */
            emptyView;
    /**
     * 底部刷新按钮
     */
    View reloadButton;
    /**
     * 图标
     */
    ImageView backIcon, forwardIcon;
    /**
     * 标题文本
     */
    public TextView titleView;

    /**
     * Made visible at the start of initViews; hiding it is left to code outside this class.
     */
    ProgressBar progressBar;



    /**
     * 刷新控件
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Created by the error-page retry button with a one-second delay and period; cancelled in
     * onDestroy.
     */
    protected Timer timer;

    /**
     * Handler bound to the looper of the thread that constructs the fragment; showDelayed posts
     * the deferred start onto it, and onDestroy drops all its callbacks so a pending delayed start
     * never runs after destruction.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_TO_LOGIN:
                    break;
                case HIDE_TOOLBAR:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set to the host activity in onCreateView; used for dialogs, toasts, cookies and the package
     * name.
     */
    public Context context;
    /**
     * Created and attached on every onCreateView and detached in onDestroy; it owns the whitelist
     * and login requests whose results come back through the WhiteListView methods.
     */
    private WhiteListPresenterImpl  presenter;

    /**
     * Found in initViews; when it survives a view recreation, onCreateView re-parents this same
     * instance instead of building a new one.
     */
    public BridgeWebView webView;
    View navBar;
    /**
     * Exists only for "main_cs", inflated from the ViewStub; loadUrl checks whether it is visible.
     */
    View contentStub;
    /**
     * Multi-Uri file chooser callback; when set it takes precedence over uploadCallback in
     * onActivityResult.
     */
    ValueCallback<Uri[]> filePathCallback;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // NavigationBarController; the catch swallows it and listener stays null.
        try {
            listener = (NavigationBarController) activity;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A serialized WebParamsConfig under "web_params_config" wins; only when it is absent or
        // of another type are the individual keys read, which is the only route that sets position
        // and canPullDownRefresh.
        Bundle bundle = getArguments();
        if(bundle != null) {
            Object webConfigObj = bundle.getSerializable("web_params_config");
            if(webConfigObj instanceof WebParamsConfig){
                WebParamsConfig webParamsConfig = (WebParamsConfig) webConfigObj;
                applyConfig(webParamsConfig);
            } else {
                appId = bundle.getInt("app_id");
                jumpUrl = bundle.getString("jumpUrl");
                cookies = bundle.getString("cookies");
                position = bundle.getInt("position");
                shareSubtitle = bundle.getString("shareSubtitle");
                showBottomNav = bundle.getBoolean("isNeedShowBottomNav");
                from = bundle.getString("from");
                showBottomRefresh = bundle.getBoolean("isNeedShowBottomRefreshBtn");
                fragmentTitle = bundle.getString("webfragment_title");
                canPullDownRefresh = bundle.getBoolean("isCanPullDownRefresh");
            }
        }


        // Context and presenter are set before any branch, so even the early return below leaves a
        // fresh attached presenter for onDestroy to detach.
        context = getActivity();
        presenter = new WhiteListPresenterImpl();
        presenter.attachView(this);


        View rootView;
        // Picks one of three layouts: "main_cs" always gets the progress layout; otherwise a web
        // view kept from an earlier view is moved into the toolbar layout; only a first creation
        // inflates the full web view layout.
        if ("main_cs".equals(from)) {
            rootView = inflater.inflate(WebViewIds.layoutProgressId,null);
        }else if (webView != null){
            rootView = inflater.inflate(WebViewIds.layoutToolbarId,null);
            RelativeLayout relat = (RelativeLayout) rootView.findViewById(R.id.WebView_element_webview);
            // A view can have only one parent, and addView throws IllegalStateException if the
            // kept web view is still attached to the old root.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            relat.addView(webView);
            // Returns before navBar, titleView, initData, initViews and any load, so the kept page
            // is shown exactly as it was.
            return rootView;
        }else {
            rootView = inflater.inflate(WebViewIds.layoutWebViewId,null);
        }

        navBar = rootView.findViewById(R.id.layout_toolbar);

        titleView = (TextView) rootView.findViewById(R.id.tx_title);

        // Runs after the arguments are parsed and the title view is found but before initViews, so
        // on first creation webView is still null here.
        initData(savedInstanceState);


        /**
         * 测算页面先显示占位布局，延迟初始化WebView
         */
        if ("main_cs".equals(from)) {
            // 占位布局
            contentStub = ((ViewStub) rootView.findViewById(R.id.WebView_element_stub)).inflate();
            // The placeholder, navigation bar and title are shown straight away while the web view
            // setup waits in showDelayed.
            ViewUtils.setVisible(contentStub,navBar,titleView);
            // 标题
            if (!TextUtils.isEmpty(fragmentTitle)) {
                titleView.setText(fragmentTitle);
            }
            showDelayed(rootView);
        } else {
            initViews(rootView);

            // The subclass receives from and position and returns true to take over loading;
            // pendingLoad then stays true and no whitelist request or page load starts.
            boolean isHandled = isUrlHandled(from, position);
            if (!isHandled) {
                pendingLoad = false;
                loadInitialUrl();
            }
        }

        return rootView;
    }

    /***
     * 通过封装的参数对象初始化页面参数
     * @param webParamsConfig
     */
    public void applyConfig(WebParamsConfig webParamsConfig) {
        // Sets the same fields as the key-by-key branch except position and canPullDownRefresh,
        // which keep their defaults, -1 and false.
        appId = webParamsConfig.getApp_id();
        jumpUrl = webParamsConfig.getUrl();
        cookies = webParamsConfig.getCookies();
        shareSubtitle = webParamsConfig.getShareSubtitle();
        showBottomNav = webParamsConfig.isNeedShowBottomNav();
        from = webParamsConfig.getFrom();
        showBottomRefresh = webParamsConfig.isNeedShowBottomRefresh();
        fragmentTitle = webParamsConfig.getFragmentTitle();
    }

    /**
     * 初始化WEBVIEW
     *
     * @param view
     */
    private void initViews(View view) {
        // The refresh layout is optional; when a layout lacks it, pull-to-refresh and the refresh
        // listener are skipped and showContent hides the web view instead.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layout_swipe);
        if (refreshLayout != null) {
            if (canPullDownRefresh) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }


        /**
         *  webview
         */
        webView = (BridgeWebView) view.findViewById(R.id.webview);
        // A colour of 0 is fully transparent, letting the content behind a popup show through.
        if ("popup_window".equals(from)) {
            webView.setBackgroundColor(0);
        }
        // Handles bridge messages that name no registered handler: the JSON fields are passed to
        // onShare, and malformed JSON is only logged, so the page's callback never fires.
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.debug("webview","分享h5");
                try {
                    LogUtils.debug("webview",data);
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.optString("title");
                    String content = jsonObject.optString("description");
                    String from_title = jsonObject.optString("from_title");
                    String image = jsonObject.optString("image");
                    String url = jsonObject.optString("url");
                    onShare("invokeShare",title,content,url,image,function);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableOverScrollBounce(false);
            refreshLayout.setRefreshHeader(new ClassicsHeader(context));
            // Loading more is disabled; only a pull-down refresh exists, and it calls refreshData.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    refreshData();
                }
            });
        }
        // 节气页面长按处理
        if ("txhl_jieqi".equals(from) || "txhl_jieqi_detail".equals(from)) {
            // Returning false leaves the long press unconsumed, so the web view's default
            // long-press handling still runs for these pages.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });

        }

        emptyView = view.findViewById(R.id.layout_base_empty);
        progressBar = (ProgressBar) view.findViewById(R.id.layout_base_progress);
        // The progress bar starts visible whenever views are initialised.
        ViewUtils.setVisible(progressBar);

        // bottomBar带刷新按钮
        bottomBar = view.findViewById(R.id.layout_bottom_toolbar_with_refresh_btn);
        backIcon = (ImageView) view.findViewById(R.id.WebView_toolbar_icon_back);
        View localView1 = view.findViewById(R.id.WebView_toolbar_layout_back);
        View localView2 = view.findViewById(R.id.WebView_toolbar_layout_forward);
        forwardIcon = (ImageView) view.findViewById(R.id.WebView_toolbar_icon_forward);
        // The button on the error view; its click retries jumpUrl after a network check.
        View localView3 = view.findViewById(R.id.WebView_errorState_clickButton);

        /*
         * 添加刷新按钮
         */
        reloadButton = view.findViewById(R.id.WebView_toolbar_reload);

        // footer buttons listeners
        localView1.setOnClickListener(this);
        // The back, forward, retry and reload views all share the fragment as listener, and
        // onClick tells them apart by view id.
        localView2.setOnClickListener(this);
        localView3.setOnClickListener(this);

        // refresh listener
        reloadButton.setOnClickListener(this);
    }

    /**
     * 延迟初始化WebView
     *
     * @param view
     */
    public void showDelayed(final View view) {
        // The 500 ms delay lets the placeholder draw before the heavier web view setup; the
        // runnable captures the root view, and onDestroy's removeCallbacksAndMessages cancels it
        // if the fragment dies first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews(view);
                // then the tab's page loads, as the other pages do at once
                if (!isUrlHandled(from, position)) {
                    pendingLoad = false;
                    loadInitialUrl();
                }
            }
        }, 500L);
    }

    /**
     * 加载初始化页面
     */
    final void loadInitialUrl() {
        // On a second call, the page is reloaded with the token (clearing the cache) when its host
        // is whitelisted, or plainly reloaded otherwise; settings, clients and handlers are not
        // installed twice.
        if (loaded) {
            boolean hasToken = loadUrlWithToken(jumpUrl, webView, true);
            if (!hasToken) {
                webView.reload();
            }
            return;
        }
        // A "main_cs" page with no back history hides the whole bottom bar; elsewhere the bar
        // shows only with showBottomNav. In both cases showBottomRefresh false makes the reload
        // button invisible, keeping its space, rather than gone.
        if ("main_cs".equals(from) && !webView.canGoBack()){
            ViewUtils.setGone(new View[]{bottomBar});
            if (showBottomRefresh) {
                ViewUtils.setVisible(new View[]{reloadButton});
            } else {
                ViewUtils.setInvisible(new View[]{reloadButton});
            }
        }else {
            if (showBottomNav) {
                /**
                 * 底部导航显示底部刷新按钮的逻辑
                 */
                if (showBottomRefresh) {
                    ViewUtils.setVisible(new View[]{reloadButton});
                } else {
                    ViewUtils.setInvisible(new View[]{reloadButton});
                }
            } else {
                ViewUtils.setGone(new View[]{bottomBar});
            }
        }

        // Both navigation icons start in their disabled state; nothing in this class switches them
        // back.
        backIcon.setImageResource(NavIconIds.backDisabledIconId);
        forwardIcon.setImageResource(NavIconIds.forwardDisabledIconId);
        // Settings, clients and JS handlers are installed before loaded is set, so a reentrant
        // call during setup still takes the first-load path.
        initWebSettings();
        loaded = true;

        // The dialog stays up until onError or onWhiteListLoaded dismisses it; onWhiteListLoaded
        // skips the dismissal for "main_cs".
        LoadingDialogUtils.show(context);

        /**
         * 获取页面白名单列表
         */
        presenter.loadWhiteList(appId);
    }

    public void initWebSettings() {
        if ("popup_window".equals(from)) {
            webView.setBackgroundColor(0);
        }
        WebSettings settings = webView.getSettings();

        // The default agent string gets a fixed token appended, plus an app token with the version
        // name for appId 25 or 32. For appId 25 the result is "<default> Sampleapp/1.0
        // Mainapp/<versionName>"; other appIds get only the fixed token.
        String ua = settings.getUserAgentString();
        ua += " Sampleapp/1.0";
        if (appId == 25) {
            ua += " Mainapp/" + AppUtils.getVersionName(context);
        } else if (appId == 32) {
            ua += " Huangli/" + AppUtils.getVersionName(context);
        }
        settings.setUserAgentString(ua);
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode makes the page fit the screen width; a subclass that
        // handles the from value opts out of it.
        if (!shouldHandleUrl(from, webView)) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        /**
         * 使WebView能够混合http和https的内容。
         */
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21, so older devices keep their default
            // mixed-content behaviour.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is a per-WebView setting added in API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);

        // The subclass hook runs here so it can adjust the settings just applied; the clients
        // installed below replace any it sets.
        onUrlLoaded(from, webView);

        if (!TextUtils.isEmpty(cookies)) {
            // Cookies are written for jumpUrl before the first load so the initial request carries
            // them.
            CookieUtils.setCookies(context, jumpUrl, cookies);
        }

        /**
         * 注册Java对象到javascript上，javascript通过别名调用这个对象的方法
         */
        webView.addJavascriptInterface(new FragmentHolder(this), "local_obj");

        // The bridge's WebViewClient is installed as the web view's client and is given
        // CommonWebViewClient, which receives this fragment, so bridge traffic and the fragment's
        // own URL handling share one client.
        webView.setWebViewClient(new com.github.lzyzsd.jsbridge.BridgeWebViewClient(webView, new CommonWebViewClient(this)));


        /**
         * // 加载进度监听
         */
        WebViewChromeClient chromeClient = new WebViewChromeClient(this);
        // The same chrome client instance is passed to the statistics tracking call below, so page
        // timing is measured through it.
        webView.setWebChromeClient(chromeClient);
        // 时长统计
        StatService.trackWebView(context, webView, chromeClient);

        // Handlers are registered after the bridge client is in place and before any page loads.
        registerJsHandlers();


        /**
         * popup_window页面在这里带token加载
         */
        if ("popup_window".equals(from)) {
            // A "popup_window" page is loaded here straight away with the header; the header is
            // the stored token when restoreUser succeeds and an empty string otherwise.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("access-token", UserSession.getInstance().restoreUser() ? UserSession.getInstance().getToken() : "");
            webView.loadUrl(jumpUrl, extraHeaders);
        }
    }

    /**
     * Registers the named handlers that page script calls through the bridge; each replies through
     * the CallBackFunction it receives, and JSON parse failures are logged without a reply.
     */
    private void registerJsHandlers() {
        // Replies "1" when a token is stored; with no token it starts a presenter login, and
        // onLoginSuccess then replies "1" while onLoginError replies "0" for error code -2.
        webView.registerHandler("isLogin", new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String token = UserSession.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    handleJsCall(function, "isLogin");
                } else {
                    function.onCallBack("1");
                }
            }
        });
        // Replies with the stored token; with none, the presenter login path replies later with
        // the new token, or with null on error code -2.
        webView.registerHandler("getCurrentAccessToken", new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String token = UserSession.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    handleJsCall(function, "getCurrentAccessToken");
                } else {
                    function.onCallBack(token);
                }

            }
        });
        // Clears the session first and then replies with whatever getToken returns after the
        // clear.
        webView.registerHandler("syncLogout", new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                /**
                 * 退出登录清除数据
                 */
                UserSession.getInstance().clear();
                String token = UserSession.getInstance().getToken();
                function.onCallBack(token);
            }
        });

        // The eight fields copied into JSUserBean here are copied the same way in onLoginSuccess;
        // a field added to one copy must be added to the other.
        webView.registerHandler("getCurrentUserInfo", new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String token = UserSession.getInstance().getToken();
                if (TextUtils.isEmpty(token)) {
                    handleJsCall(function, "getCurrentUserInfo");
                } else {
                    UserData userData = UserSession.getInstance().getUser();
                    JSUserBean jsUserBean = new JSUserBean();
                    jsUserBean.setAvatar(userData.getAvatar());
                    jsUserBean.setBirthday(userData.getBirthday());
                    jsUserBean.setCurrent_login_ip(userData.getCurrent_login_ip());
                    jsUserBean.setCurrent_login_time(userData.getCurrent_login_time());
                    jsUserBean.setGender(userData.getGender());
                    jsUserBean.setNickname(userData.getNickname());
                    jsUserBean.setUid(userData.getUid());
                    jsUserBean.setUsername(userData.getUsername());
                    function.onCallBack(new Gson().toJson(jsUserBean));
                }
            }
        });

        /**
         * // 处理Toast信息
         */
        webView.registerHandler("showMsg", new DefaultHandler() {
            @Override
            public void handler(String info, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(info);
                    onToast(json.getString("message"), from);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        /**
         * 实现与js的交互
         */
        webView.registerHandler("showConfirm", new DefaultHandler() {

            // Behaves exactly like showMsg: the message goes to onToast and the page gets no
            // reply, so there is no confirm result.
            @Override
            public void handler(String info, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(info);
                    String message = json.getString("message");
                    onToast(message, from);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        /**
         * 实现与js的交互
         */
        webView.registerHandler("showLoading", new DefaultHandler() {

            @Override
            public void handler(String info, CallBackFunction function) {
                // Shows the same shared loading dialog that loadInitialUrl and handleJsCall use;
                // hideLoading dismisses it.
                LoadingDialogUtils.show(context);
            }

        });

        /**
         * 实现与js的交互
         */
        webView.registerHandler("hideLoading", new DefaultHandler() {

            @Override
            public void handler(String info, CallBackFunction function) {
                LoadingDialogUtils.dismiss();
            }
        });

        /**
         * 处理页面跳转
         */
        webView.registerHandler("navigateTo", new DefaultHandler() {

            // A leading slash is dropped and the remainder is used as an activity class name in
            // this app's package; "/a.b.C" becomes "a.b.C". Request code 0 is shared with
            // pickImage, and onActivityResult ignores it unless a file callback is pending.
            @Override
            public void handler(String info, CallBackFunction function) {
                Intent intent = new Intent();
                try {
                    JSONObject json = new JSONObject(info);
                    String path = json.getString("path");
                    if(path.startsWith("/")){
                        path = path.substring(1,path.length());
                    }
                    intent.setComponent(new ComponentName(context.getPackageName(),path));
                    startActivityForResult(intent, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }

        });

        // Only a payload containing backUrl reaches onJsCallWithData; any other payload is ignored
        // with no reply.
        webView.registerHandler("toLogin", new DefaultHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.has("backUrl")) {
                        String backUrl = json.getString("backUrl");
                        onJsCallWithData("login", function, backUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Missing keys default to "", and onShare is called only when both title and desc are
        // non-empty; {"title":"A"} does nothing and gets no reply.
        webView.registerHandler("invokeShare", new DefaultHandler() {

            @Override
            public void handler(String str, CallBackFunction function) {

                //分享弹窗
                try {
                    JSONObject json = new JSONObject(str);
                    String title = "";
                    String link = "";
                    String imgUrl = "";
                    String desc = "";
                    if (json.has("title")) {
                        title = json.getString("title");
                    }

                    if (json.has("desc")) {
                        desc = json.getString("desc");
                    }

                    if (json.has("link")) {
                        link = json.getString("link");
                    }

                    if (json.has("imgUrl")) {
                        imgUrl = json.getString("imgUrl");
                    }

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                        onShare("invokeShare", title, desc, link, imgUrl, function);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Unlike invokeShare, onShare is always called, even when every field is empty.
        webView.registerHandler("setShare", new DefaultHandler() {

            @Override
            public void handler(String str, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(str);
                    String title;
                    if (json.has("title")) {
                        title = json.getString("title");
                    } else {
                        title = "";
                    }

                    String desc;
                    if (json.has("desc")) {
                        desc = json.getString("desc");
                    } else {
                        desc = "";
                    }

                    String link;
                    if (json.has("link")) {
                        link = json.getString("link");
                    } else {
                        link = "";
                    }

                    String imgUrl = "";
                    if (json.has("imgUrl")) {
                        imgUrl = json.getString("imgUrl");
                    }

                    onShare("setShare", title, desc, link, imgUrl, function);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Steps back in the web view's own history and does not leave the fragment; nothing
        // happens when there is no history.
        webView.registerHandler("navigateBack", new DefaultHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                webView.goBack();
            }

        });

        // Both colours are required (getString throws otherwise); they are echoed back to the page
        // as a JSON object under the "webview" key, and no native view is changed here.
        webView.registerHandler("setNavigationBar", new DefaultHandler() {

            @Override
            public void handler(String info, CallBackFunction function) {
                try {
                    JSONObject json = new JSONObject(info);
                    Gson g = new Gson();
                    Map<String, Object> m = new HashMap<String, Object>();
                    NavigationBarHandler nbh = new NavigationBarHandler();
                    String title = json.getString("frontColor");
                    String backgroundColor = json.getString("backgroundColor");
                    nbh.setBackgroundColor(backgroundColor);
                    nbh.setFrontColor(title);
                    m.put("webview", nbh);
                    function.onCallBack(g.toJson(m));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // Does the same as navigateBack: one step back in web history, with no reply.
        webView.registerHandler("hideTabHistory", new DefaultHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                webView.goBack();
            }

        });

        // Accepts the call and does nothing, sending no reply.
        webView.registerHandler("removePopupView", new DefaultHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
            }

        });

        // business and relation must be non-empty, or "fail" is returned at once. price and money
        // default to 0.0 when absent, and a value such as "abc" throws NumberFormatException,
        // which the broad catch turns into "fail". Valid calls go to listener.showShareDialog,
        // which owns the reply.
        webView.registerHandler("launchPay", new DefaultHandler() {

            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtils.debug("dh1", "data:" + data);

                try {
                    JSONObject json = new JSONObject(data);
                    String business;
                    if (json.has("business")) {
                        business = json.getString("business");
                    } else {
                        business = null;
                    }

                    if (TextUtils.isEmpty(business)) {
                        if (function != null) {
                            function.onCallBack("fail");
                        }
                        return;
                    }

                    String relation;
                    if (json.has("relation")) {
                        relation = json.getString("relation");
                    } else {
                        relation = null;
                    }

                    if (TextUtils.isEmpty(relation)) {
                        if (function != null) {
                            function.onCallBack("fail");
                        }
                        return;
                    }

                    float price;
                    if (json.has("price")) {
                        // The number arrives as a string and is parsed: "9.9" becomes 9.9f.
                        price = Float.valueOf(json.getString("price")).floatValue();
                    } else {
                        price = 0.0F;
                    }

                    float money;
                    if (json.has("money")) {
                        money = Float.valueOf(json.getString("money")).floatValue();
                    } else {
                        money = 0.0F;
                    }

                    String orderTitle;
                    if (json.has("order_title")) {
                        orderTitle = json.getString("order_title");
                    } else {
                        orderTitle = null;
                    }

                    String payType;
                    if (json.has("pay_type")) {
                        payType = json.getString("pay_type");
                    } else {
                        payType = null;
                    }

                    String orderPic;
                    if (json.has("order_pic")) {
                        orderPic = json.getString("order_pic");
                    } else {
                        orderPic = null;
                    }

                    // With no listener attached the page gets no reply at all, neither success nor
                    // "fail".
                    if (listener != null) {
                        listener.showShareDialog(relation, business, price, money, orderTitle, payType, orderPic, function);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (function != null) {
                        function.onCallBack("fail");
                    }
                }
            }
        });
    }

    /**
     * 显示加载框，并根据appId请求登录信息
     *
     * @param function
     * @param info
     */
    private void handleJsCall(final CallBackFunction function, String info) {
        // The dialog is dismissed in onLoginSuccess or onLoginError; info names the original
        // handler so those callbacks know which reply to send.
        LoadingDialogUtils.show(context);
        presenter.login(appId,function,info);
    }




    /**
     * 加载页面
     *
     * @param url
     */
    public void loadHtml(String url) {
        // The argument is loaded as HTML markup, not fetched as a URL; the fixed base URL is what
        // relative links and resources in that markup resolve against.
        htmlContent = url;
        webView.loadDataWithBaseURL("http://www.sample.example/", htmlContent, "text/html", "utf-8", null);
    }

    /**
     * 空白页
     */
    protected void showContent() {
        // Dismisses loading, shows the error/empty view and makes the content invisible: the
        // refresh layout when one exists, otherwise the web view itself.
        LoadingDialogUtils.dismiss();
        ViewUtils.setVisible(emptyView);
        if (refreshLayout != null) {
            ViewUtils.setInvisible(new View[]{refreshLayout});
        } else {
            ViewUtils.setInvisible(new View[]{webView});
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so its thread stops before the views go away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(GO_TO_LOGIN);
        handler.removeMessages(HIDE_TOOLBAR);
        // A null token removes every callback and message, including a delayed start still pending
        // from showDelayed.
        handler.removeCallbacksAndMessages(null);
        // Except for "main_cs", the web view is destroyed and CookieUtils.clearCookies runs; a
        // "main_cs" fragment keeps its web view.
        if (!"main_cs".equals(from)) {
            releaseWebView();
            CookieUtils.clearCookies();
            System.gc();
        }
        // presenter is null when the fragment is destroyed before onCreateView ever ran.
        if(presenter != null){
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Goes back in web history only when history exists and either the subclass does not
        // handle the from value or backEnabled is false; with shouldHandleUrl true and backEnabled
        // true the click does nothing here.
        if (view.getId() == R.id.WebView_toolbar_layout_back) {
            // 避免页面返回和webview返回冲突
            if ((!shouldHandleUrl(from, webView) || !isBackEnabled()) && webView.canGoBack()) {
                webView.goBack();
            }
        } else if (view.getId() == R.id.WebView_toolbar_layout_forward) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (view.getId() == R.id.WebView_errorState_clickButton) {// 空白页面点击事件
            // Without a network the retry stops at a toast; otherwise jumpUrl is reloaded with the
            // token and a cleared cache when whitelisted, or plainly reloaded.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, "网络不可用");
                return;
            }
            boolean hasToken = loadUrlWithToken(jumpUrl, webView, true);
            if (!hasToken) {
                webView.reload();
            }

            // Any earlier timer is cancelled before a new one starts, so repeated retries leave
            // only one timer running.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                }

            };
            timer.schedule(task, 1000, 1000);

        } else if (view.getId() == R.id.WebView_toolbar_reload) {// 点击刷新按钮
            // The toolbar reload button goes through reload, which also checks the network first.
            reload();
        }
    }

    /**
     * 释放掉WebView的资源
     */
    public void releaseWebView() {
        // The web view is detached from its parent before destroy, since a WebView is meant to be
        // out of the view hierarchy when destroyed.
        if (webView != null) {
            webView.clearAnimation();
            webView.freeMemory();
            webView.destroyDrawingCache();
            /**
             * 清除缓存和浏览历史记录
             */
            webView.clearCache(true);
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /**
     * 刷新
     */
    public void reload() {
        // Does nothing before initViews has set webView; without a network it shows a toast
        // instead of reloading.
        if (webView != null) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, "网络不可用");
                return;
            }
            webView.reload();
        }
    }

    /**
     * Takes effect only if called before initViews reads the flag.
     */
    public void setCanPullDownRefresh(boolean canPullDownRefresh) {
        this.canPullDownRefresh = canPullDownRefresh;
    }

    /**
     * Only writes pendingLoad; it triggers no load itself.
     */
    public void setNeedReload(boolean needReload) {
        this.pendingLoad = needReload;
    }

    /**
     * 人工加载链接
     *
     * @param url
     */
    public void loadUrl(String url) {

        // Because && binds tighter than ||, this is webView null OR (same URL AND no history AND
        // (no network OR no placeholder OR placeholder hidden)). Example: the same URL with no
        // history outside "main_cs" has no placeholder, so it is skipped; the same URL on
        // "main_cs" with the network up and placeholder shown loads again.
        if (webView == null
                || (TextUtils.equals(this.jumpUrl, url) && !webView.canGoBack()) && (!NetworkUtils.isNetworkAvailable(context) || contentStub == null || !ViewUtils.isVisible(contentStub))) {
            return;
        }

        jumpUrl = url;
        // "main_cs" hides the bottom bar and shows the placeholder again while the new URL loads.
        if ("main_cs".equals(from)) {
            ViewUtils.setGone(new View[]{bottomBar});
            if (contentStub != null) {
                ViewUtils.setVisible(contentStub);
            }
        }
        boolean handled = loadUrlWithToken(jumpUrl, webView, false);
        if (!handled) {
            // urlLoading is set only for plain loads; token loads done by loadUrlWithToken leave
            // it unchanged.
            urlLoading = true;
            webView.loadUrl(jumpUrl);
        }
    }

    @Override
    public void onLoginSuccess(final UserData user, CallBackFunction function, String info) {
        LoadingDialogUtils.dismiss();
        UserSession.getInstance().saveUser(user);

        if ("isLogin".equals(info)) {
            function.onCallBack("1");
        } else if ("getCurrentAccessToken".equals(info)) {
            String token = UserSession.getInstance().getToken();
            function.onCallBack(token);
        } else if ("getCurrentUserInfo".equals(info)) {
            UserData userData = UserSession.getInstance().getUser();
            JSUserBean jsUserBean = new JSUserBean();
            jsUserBean.setAvatar(userData.getAvatar());
            jsUserBean.setBirthday(userData.getBirthday());
            jsUserBean.setCurrent_login_ip(userData.getCurrent_login_ip());
            jsUserBean.setCurrent_login_time(userData.getCurrent_login_time());
            jsUserBean.setGender(userData.getGender());
            jsUserBean.setNickname(userData.getNickname());
            jsUserBean.setUid(userData.getUid());
            jsUserBean.setUsername(userData.getUsername());
            function.onCallBack(new Gson().toJson(jsUserBean));
        }

    }

    @Override
    public void onLoginError(int errCode, String msg, CallBackFunction function, String info) {
        LoadingDialogUtils.dismiss();
        // Only error code -2 is answered ("0" or null); any other error code leaves the page's
        // callback waiting with no reply.
        if (errCode == -2) {
            /**
             * 未登录成功
             */
            if ("isLogin".equals(info)) {
                function.onCallBack("0");
            } else if ("getCurrentAccessToken".equals(info)) {
                function.onCallBack(null);
            } else if ("getCurrentUserInfo".equals(info)) {
                function.onCallBack(null);
            }
        }
    }

    @Override
    public void onWhiteListLoaded(List<String> domains) {
        // For "main_cs" the loading dialog is not dismissed here.
        if (!"main_cs".equals(from)) {
            LoadingDialogUtils.dismiss();
        }
        // The list is replaced wholesale on each load, so hosts from an earlier list do not
        // linger.
        allowedHosts.clear();
        allowedHosts.addAll(domains);

        // Performs the deferred initial load: with the token header when the host is whitelisted,
        // plainly otherwise; an empty jumpUrl loads nothing.
        if (!TextUtils.isEmpty(jumpUrl)) {
            boolean hasToken = loadUrlWithToken(jumpUrl, webView, false);
            if (!hasToken) {
                webView.loadUrl(jumpUrl);
            }
        }
    }

    /**
     * 链接的host在白名单内（或匹配"*."开头的通配项）时，带上access-token加载
     */
    private boolean loadUrlWithToken(String url, WebView webView, boolean clearCache) {

        // An empty URL returns false, and every caller then falls back to a plain load or reload.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // okhttp3's HttpUrl.parse returns null for anything that is not a well-formed http or
        // https URL, so custom schemes never get the token header.
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(url);
        if (httpUrl != null) {
            String host = httpUrl.host();
            // Entries are checked in list order and the first match loads. An exact host match
            // always qualifies; an entry starting with "*" compares its text after the first dot
            // with the host's text after the first dot. "*.b.c" matches host "a.b.c" ("b.c" equals
            // "b.c") but not host "b.c" ("c").
            for (String h : allowedHosts) {
                if (h.equals(host)) {
                    // Only the reload paths (loadInitialUrl's second call and the retry button)
                    // pass clearCache true.
                    if (clearCache) {
                        webView.clearCache(true);
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("access-token", UserSession.getInstance().restoreUser() ? UserSession.getInstance().getToken() : "");
                    webView.loadUrl(url, extraHeaders);
                    return true;
                } else if (h.startsWith("*")) {
                    String suffix = h.substring(h.indexOf(".") + 1);
                    String suffix2 = host.substring(host.indexOf(".") + 1);
                    if (suffix.equals(suffix2)) {
                        if (clearCache) {
                            webView.clearCache(true);
                        }
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("access-token", UserSession.getInstance().restoreUser() ? UserSession.getInstance().getToken() : "");
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A failed whitelist request still loads the page; the token is added only if allowedHosts
     * already holds a match from an earlier load, and on a first run the list is empty.
     */
    @Override
    public void onError(int errorCode, String msg) {
        LoadingDialogUtils.dismiss();
        if (!TextUtils.isEmpty(jumpUrl)) {
            boolean hasToken = loadUrlWithToken(jumpUrl, webView, false);
            if (!hasToken) {
                webView.loadUrl(jumpUrl);
            }
        }
    }

    /**
     * Required by WhiteListView; the fragment keeps no extra state to release here.
     */
    @Override
    public void detachView() {
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * 调整页面图片大小
     */
    final void fitImagesToWidth() {
        // Runs a script in the current page that caps every img at 100% width with automatic
        // height, so images scale to the view instead of overflowing.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); "
                                + "for(var i=0;i<objs.length;i++)  {var img = objs[i];    "
                                + "img.style.maxWidth = '100%';img.style.height='auto';"
                                + "}})()");
    }

    /**
     * Decides what to do with a navigated URL: true means the URL was dealt with here (an intent
     * started, a listener called, or a token load made), false means it was not. Payment links are
     * checked first, per appId group, then custom schemes, page-specific routes and finally the
     * whitelist fallback.
     */
    final boolean shouldOverrideUrl(String url, WebView view) {
        boolean result = true;
        LogUtils.debug("webview", "url:" + url);
        // Every http or https URL is passed to listener.setFrontColor before any routing.
        if (listener != null && url.startsWith("http")) {
            listener.setFrontColor(url);
        }
        // For appIds other than 25 and 32, the two payment-app schemes open in an external app and
        // return true; those appIds never reach the payment-page path checks below.
        if (appId != 32 && appId != 25) {
            if (url.contains("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri weiChatUrl = Uri.parse(url);
                    intent.setData(weiChatUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPayStat("微信支付");
                return true;
            }
            if (url.contains("alipays://platformapi/startApp?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri aliPayUrl = Uri.parse(url);
                    intent.setData(aliPayUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPayStat("支付宝支付");
                return true;
            }
        } else if (url.contains("/pay/Wechatpay") && url.endsWith(".html")) {
            int indexof = url.lastIndexOf(".");
            // Takes the last path segment without its extension: ".../pay/Wechatpay/AB.html" gives
            // "AB". Only a segment longer than 22 characters is intercepted; a shorter one falls
            // through to the scheme checks after this block.
            String temp = url.substring(url.lastIndexOf("/") + 1, indexof);
            if (temp.length() > 22) {
                if (listener != null) {
                    listener.setBackIcon(temp);
                }
                return true;
            }
        } else {
            if (url.contains("/pay/Alipay") && url.endsWith(".html")) {
                int indexof = url.lastIndexOf(".");
                String temp = url.substring(url.lastIndexOf("/") + 1, indexof);
                if (temp.length() > 22 && listener != null) {
                    listener.setBackColor(temp);
                }
                // Unlike the Wechatpay path, a matching Alipay path always returns true, even when
                // the segment is 22 characters or shorter or there is no listener.
                return true;
            }
            if (url.contains("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri weiChatUrl = Uri.parse(url);
                    intent.setData(weiChatUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPayStat("微信支付");
                return true;
            }
            if (url.contains("alipays://platformapi/startApp?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri aliPayUrl = Uri.parse(url);
                    intent.setData(aliPayUrl);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPayStat("支付宝支付");
                return true;
            }
        }

        if (url.startsWith("txapp://")) {
            if (listener != null && appId == 25) {
                listener.setBackgroundColor(url);
            } else {
                ToastUtils.show(context, "不支持跳转该链接");
            }
        } else if (url.startsWith("txhl://")) {
            if (listener != null && appId == 32) {
                listener.setBackgroundColor(url);
            } else {
                ToastUtils.show(context, "不支持跳转该链接");
            }
        } else

        if ("txhl_jieqi".equals(from) && url.contains("https://h5.sample.example/huangli/jieqi/")) {
            // 节气详情
            Intent intent = new Intent();
            // Links from the jieqi page open a separate web activity in a fixed package with a
            // WebParamsConfig; of the two setShowHeader calls the later one wins, so the header is
            // shown.
            ComponentName componentName = new ComponentName(
                    "com.tx.txalmanac", "com.tx.txalmanac.activity.WebActivity");
            intent.setComponent(componentName);
            WebParamsConfig webParamsConfig = new WebParamsConfig();
            webParamsConfig.setShowHeader(false);
            webParamsConfig.setUrl(url);
            webParamsConfig.setNeedShowBottomNav(false);
            webParamsConfig.setTitle("星河万年历");
            webParamsConfig.setShareSubtitle("星河万年历");
            webParamsConfig.setShowShare(true);
            webParamsConfig.setShowHeader(true);
            webParamsConfig.setFrom("txhl_jieqi_detail");
            if (!TextUtils.isEmpty(cookies)) {
                webParamsConfig.setCookies(cookies);
            } else {
                // Without configured cookies, whatever the cookie store holds for this URL is
                // forwarded instead, and only if it is non-empty.
                String jsessionid = CookieUtils.getCookie(url);
                if (!TextUtils.isEmpty(jsessionid)) {
                    webParamsConfig.setCookies(jsessionid);
                }
            }
            intent.putExtra("web_params_config",webParamsConfig);
            startActivity(intent);
        } else if (url.contains("mqqapi://forward/url")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri aliPayUrl = Uri.parse(url);
                intent.setData(aliPayUrl);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This payment scheme is opened externally and reported through sendPayStat; the
            // result stays true.
            sendPayStat("QQ支付");
        } else if (url.contains("www.paypal.com")) {
            sendPayStat("paypal");
            // Setting result to false leaves this payment page to the web view after the label is
            // reported.
            result = false;
        } else
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
        } else if (url.startsWith("mqqwpa:")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
        } else if (url.endsWith(".MP3") || url.endsWith(".MP4")) {
            // The match is case-sensitive, so a link ending in lower-case ".mp4" is not opened
            // externally and continues to the from-based routes below.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
        } else

        if ("help_customservice".equals(from)) {
            // On the help page any other link opens in a separate web activity of a fixed package
            // with a header and sharing turned off.
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(
                    "com.tx.app.txapp", "com.tx.app.txapp.activity.WebActivity");
            intent.setComponent(componentName);
            intent.putExtra("jumpUrl", url);
            intent.putExtra("isShowHeader", true);
            intent.putExtra("isShowShare", false);
            intent.putExtra("headerTitle", "测算");
            if (!TextUtils.isEmpty(cookies)) {
                intent.putExtra("cookies", cookies);
            } else {
                String jsessionid = CookieUtils.getCookie(url);
                if (!TextUtils.isEmpty(jsessionid)) {
                    intent.putExtra("cookies", jsessionid);
                }
            }
            intent.putExtra("title", "星河");
            intent.putExtra("subtitle", "帮助与客服");
            startActivity(intent);
        } else
        if ("main_cs".equals(from)) {
            // The target activity is chosen by appId within this app's package; any other appId
            // opens nothing, yet the method still returns true.
            Intent intent = new Intent();
            ComponentName componentName = null;
            if (appId == 32) {
                componentName = new ComponentName(
                        context.getPackageName(), "com.tx.txalmanac.activity.WebActivity");
            } else if (appId == 25) {
                componentName = new ComponentName(
                        context.getPackageName(), "com.tx.app.txapp.activity.WebActivity");
            }
            if(componentName != null){
                intent.setComponent(componentName);
                intent.putExtra("jumpUrl", url);
                intent.putExtra("isShowHeader", true);
                intent.putExtra("headerTitle", "测算");
                if (!TextUtils.isEmpty(cookies)) {
                    intent.putExtra("cookies", cookies);
                } else {
                    String jsessionid = CookieUtils.getCookie(url);
                    if (!TextUtils.isEmpty(jsessionid)) {
                        intent.putExtra("cookies", jsessionid);
                    }
                }
                intent.putExtra("title", "星河万年历");
                intent.putExtra("subtitle", "测算");
                startActivity(intent);
            }
        } else {
            // 在当前的webview中跳转到新的url，白名单内的链接带token
            result = loadUrlWithToken(url, view, false);
        }
        return result;
    }


    /**
     * Reports the payment label through onToast, using shareSubtitle rather than from as the
     * second argument.
     */
    private void sendPayStat(String extra) {
        onToast(extra, shareSubtitle);
    }

    /**
     * Uses request code 0, the same code onActivityResult checks before answering a pending file
     * callback.
     */
    public void pickImage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or arriving when no file callback is pending, are
        // ignored; a navigateTo result with code 0 lands here too.
        if (requestCode != 0 || (uploadCallback == null && filePathCallback == null)) {
            return;
        }

        // A cancelled pick or a missing intent yields null, which still answers the callback so
        // the page is not left waiting.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null
                : data.getData();
        // The multi-Uri callback is preferred; uploadCallback is answered only when
        // filePathCallback is null.
        if (filePathCallback != null) {
            handleFileChooserResult(requestCode, resultCode, data);
        } else if (uploadCallback != null) {
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-select result fills one Uri per ClipData item; a data string, when present,
            // then replaces that array with a single Uri.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is answered exactly once, with null on cancel, and then cleared, since the
        // web view expects each file chooser request to receive one answer.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 21 cookies are synced through CookieSyncManager, started here and stopped in
        // onPause; newer versions skip it.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().startSync();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().stopSync();
        }
    }
}
