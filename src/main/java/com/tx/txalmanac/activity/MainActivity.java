/*
 * Hosts the main screen's four bottom tabs and coordinates startup work. Tabs switch by hiding the
 * fragment at oldIndex and then showing, or lazily creating, the fragment at currentIndex in one
 * transaction, and both indices survive recreation through the saved state. Startup config from
 * MainPresenter relabels the third tab and reloads its web page. The launch intent and later
 * intents are parsed after short delays through ParseUrlPathDelegate and may open a popup page
 * whose BridgeWebView is handed over in PopWindowActivity.webView. EventBus events drive clipboard
 * parsing, popups, login, payment results and alarm deletion, and deletion results come back
 * through the AlarmView2 callbacks.
 */
package com.tx.txalmanac.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.dialog.CommonHintDialog;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonlibrary.utils.NotificationUtils;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DeviceUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.igexin.sdk.PushManager;
import com.tx.appversionmanagerlib.AppVersionManager;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.bean.BottomNavBidData;
import com.tx.txalmanac.bean.ClipboardBean;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.PopWindowEvent;
import com.tx.txalmanac.bean.PushData;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.delegate.ParseUrlPathDelegate;
import com.tx.txalmanac.enums.PushDataType;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmSelection;
import com.tx.txalmanac.event2.NameHolder;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.fragment.HomeFragment;
import com.tx.txalmanac.fragment.MyFragment;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.header.PayHandler;
import com.tx.txalmanac.keeplive.KeepAliveManager;
import com.tx.txalmanac.permission.WebPermissionUtil;
import com.tx.txalmanac.presenter.AlarmView2;
import com.tx.txalmanac.presenter.MainPresenter;
import com.tx.txalmanac.push2.LoginAwarePushReceiver;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AlmanacDataManager;
import com.tx.txalmanac.utils.LocalDataDao;
import com.tx.txalmanac.utils.SolarTermUtils;
import com.tx.txalmanac.utils.WebViewHelper;

import permission.request.ConfirmCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMVPActivity<MainPresenter> implements AlarmView2 {

    @BindView(R.id.bottom_bar_layout)
    BottomBarLayout mBottomBarLayout;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.bottom_item_cs)
    BottomBarItem mBottomItemCs;

    /**
     * One slot per bottom-bar position 0..3, each null until that tab is first shown; slot 2
     * always holds a WebViewFragment once created, which onStartupDataLoaded relies on.
     */
    private Fragment[] fragments = new Fragment[]{null,null,null,null};
    /**
     * currentIndex is the tab just requested and oldIndex is the tab whose fragment is on screen;
     * showFragmentWithArgs copies currentIndex into oldIndex only after hiding the old one.
     */
    int currentIndex = 0;
    int oldIndex = 0;

    private ParseUrlPathDelegate urlPathDelegate;
    private MainHandler handler;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Last bottom-nav config received, read again when the tab 2 fragment is first built in
     * showOrAddFragment.
     */
    private BottomNavBidData navBidData;
    @BindView(R.id.line)
    View mLine;
    private AlertDialog permissionDialog;
    /**
     * Handler for the current popup page's JS calls; showPopupWebView replaces it on each call,
     * and payment events and onDestroy reach it through this field.
     */
    private PayHandler popupWindowController;

    /** 弹窗 URL 集合，直接跳转时移除对应 URL */
    private Set<String> pendingPopupUrls = new HashSet<>();
    /** 弹窗 WebView 辅助类 */
    private WebViewHelper popupWebViewHelper;

    /** 会话过期广播接收器 */
    private BroadcastReceiver sessionExpireReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Only the session-expire action is acted on; any other action reaching this receiver
            // is ignored.
            if ("com.tx.txalmanac.session_expire".equals(intent.getAction())) {
                // 会话过期：清除本地登录状态
                UserSession.getInstance().clear();
            }
        }
    };

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void onStart2() {
        clearAppData();
    }

    @Override
    public void onUpdateChecked(boolean state) {
    }

    @Override
    public void onStartupDataLoaded(String key, Object data) {
        // The instanceof test already rejects null, so only BottomNavBidData results change the
        // tab; other startup keys are ignored here.
        if (data != null && data instanceof BottomNavBidData) {
            navBidData = (BottomNavBidData) data;
            TextView nameTv = mBottomItemCs.getTextView();
            ImageView iconTv = mBottomItemCs.getImageView();
            nameTv.setText(navBidData.getTitle());
            // The title picks the icon pair. The image view is also set directly so the change
            // shows at once: while tab 2 is selected it gets the selected-state icon, otherwise
            // the normal one. A title containing neither word keeps the old icons and posts no
            // NameHolder.
            if (!TextUtils.isEmpty(navBidData.getTitle()) &&navBidData.getTitle().contains("资讯")){
                mBottomItemCs.setIconNormalResourceId(R.mipmap.zx_xz);
                mBottomItemCs.setIconSelectedResourceId(R.mipmap.zx_mr);
                if (mBottomBarLayout.getCurrentItem()==2){
                    iconTv.setImageResource(R.mipmap.zx_mr);
                }else {
                    iconTv.setImageResource(R.mipmap.zx_xz);
                }
                EventBus.getDefault().post(new NameHolder(navBidData.getTitle()));
            }else if (!TextUtils.isEmpty(navBidData.getTitle()) &&navBidData.getTitle().contains("测算")){
                mBottomItemCs.setIconNormalResourceId(R.mipmap.cs_xz);
                mBottomItemCs.setIconSelectedResourceId(R.mipmap.cs_mr);
                if (mBottomBarLayout.getCurrentItem()==2){
                    iconTv.setImageResource(R.mipmap.cs_mr);
                }else {
                    iconTv.setImageResource(R.mipmap.cs_xz);
                }
                EventBus.getDefault().post(new NameHolder(navBidData.getTitle()));
            }
            // Only an already created tab 2 fragment is reloaded here; if it does not exist yet,
            // showOrAddFragment reads navBidData when building it.
            if (fragments[2] instanceof WebViewFragment){
                WebViewFragment fragment=(WebViewFragment)fragments[2];
                String jumpUrl=navBidData.getUrl();
                // An empty config URL falls back to the same default page that showOrAddFragment
                // uses.
                if (TextUtils.isEmpty(jumpUrl)){
                    jumpUrl="https://calendar.example/?initHeadAndTail=1&spread=cs";
                }
                // App id 32 is the same id passed to buildUrl and the fragment arguments in
                // showOrAddFragment.
                jumpUrl = UrlUtils.buildUrl(context,jumpUrl, 32);
                fragment.setCanPullDownRefresh("1".equals(navBidData.getIscanrefresh()));
                fragment.loadUrl(jumpUrl);
            }
        }
    }

    @Override
    public void detachView() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseTextFromClipboard(ClipboardBean clipboardBean) {
        // Waits one second, then parses with no URI or data string and direct set to true, so the
        // delegate works from its own source.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //处理从剪贴板获取的文本内容
                parseUrlPath(null, null, true);
            }
        }, 1000);
    }

    /**
     * The delegate is created on first use and reused afterwards; only dataStr and direct reach
     * it, so the uri argument has no effect.
     */
    private void parseUrlPath(Uri uri, String dataStr, boolean direct) {
        if (urlPathDelegate == null) {
            urlPathDelegate = new ParseUrlPathDelegate(context);
        }
        urlPathDelegate.parseUrl(context, dataStr, direct);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the tab indices written by onSaveInstanceState.
        if (savedInstanceState != null) {
            oldIndex = savedInstanceState.getInt("oldIndex");
            currentIndex = savedInstanceState.getInt("currentIndex");
        }
        //注册订阅者
        EventBus.getDefault().register(this);
        //显示loading
        LoadingDialogUtils.show(this);
        // The handler is created here; initViews, onNewIntent and parseTextFromClipboard post
        // delayed work on it, so it has to exist before they run.
        handler = new MainHandler(this);
        AlmanacDataManager.getInstance().init(MyApplication.getInstance(), handler);
        //创建默认的闹钟分类
        AlarmCategory alarmCategory=new AlarmCategory();
        alarmCategory.setCategoryName("默认分类");
        LocalDataDao.saveAlarmCategory(alarmCategory);

        setTranslucent(false);
        //注册广播接收器
        registerSessionReceiver();

        startKeepLive();
        SolarTermUtils.init(this);
        mPresenter.checkAppUpdate();
        mPresenter.loadGlobalConfig();
        // The two comma lists are passed to the presenter as given; the results come back through
        // onStartupDataLoaded.
        mPresenter.loadStartupConfig("190,195","1,1");

        //如果没有打开通知权限，则弹框提醒去打开
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The preference holds the yyyy-MM-dd date of the last time the dialog was shown. A
            // plain string comparison with today's date limits the dialog to once per calendar day
            // while notifications stay off.
            String isAutoPop=SpUtils.getInstance().getString("has_show_notification_dialog");
            String currentDate=DateUtils.getCurrentDate("yyyy-MM-dd");
            if (!currentDate.equals(isAutoPop)){
                final CommonHintDialog dialog = new CommonHintDialog(context);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setConfirmText("去开启");
                dialog.setContent("检测到您没有打开通知权限，为了不影响使用，建议开启");
                dialog.setOnConfirmClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        NotificationUtils.openNotificationSettings(MainActivity.this);
                    }
                });
                dialog.setOnCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The date is recorded as soon as the dialog is shown, whichever button is pressed
                // later.
                SpUtils.getInstance().putString("has_show_notification_dialog", currentDate);
            }
        }
    }

    private void registerSessionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tx.txalmanac.session_expire");
        // Only senders holding the given permission can deliver this action. A null handler means
        // onReceive runs on the main thread, and onDestroy unregisters the receiver.
        registerReceiver(sessionExpireReceiver, filter, "com.tx.txalmanac.permission.SESSION_EXPIRE", null);
    }

    private void unregisterSessionReceiver() {
        unregisterReceiver(sessionExpireReceiver);
    }

    /** 启动保活调度 */
    private void startKeepLive() {
        // The keep-alive alarm check starts only when the device flag allows it.
        if (DeviceUtils.isKeepAliveEnabled()) {
            KeepAliveManager.getInstance().startAlarmCheck(this);
        }
    }

    @Override
    public void initViews() {
        // 底部点击监听
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Maps the bar position straight to a tab index; any position outside 0..3 leaves
                // currentIndex as it was.
                if (currentPosition == 0) {
                    currentIndex = 0;
                } else if (currentPosition == 1) {
                    currentIndex = 1;
                } else if (currentPosition == 2) {
                    currentIndex = 2;
                } else if (currentPosition == 3) {
                    currentIndex = 3;
                }

                // Reselecting the tab already on screen does nothing. Every branch calls the same
                // showCurrentFragment, which reads currentIndex.
                if (oldIndex != currentIndex) {
                    if (currentIndex == 0) {
                        showCurrentFragment();
                    } else if (currentIndex == 1) {
                        showCurrentFragment();
                    } else if (currentIndex == 2) {
                        showCurrentFragment();
                    } else if (currentIndex == 3) {
                        showCurrentFragment();
                    }
                }
            }
        });

        LoadingDialogUtils.show(this);
        //延迟处理启动 Intent
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //解析Url
                Intent intent = getIntent();
                Uri uri = intent.getData();
                String dataStr = intent.getDataString();
                parseUrlPath(uri, dataStr, false);
                //已登录时绑定推送别名
                if (UserSession.getInstance().restoreUser()) {
                    UserData userData = UserSession.getInstance().getUser();
                    if (DeviceUtils.isXiaomi()) {
                        com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, String.valueOf(userData.getUid()), null);
                    } else {
                        PushManager.getInstance().bindAlias(context, String.valueOf(userData.getUid()));
                    }
                }
                //处理弹窗
                handlePopupIntent();
            }
        }, 600);
    }

    /** 从启动 Intent 中提取并显示弹窗（冷启动场景） */
    final void handlePopupIntent() {
        // With the popup flag set and a non-empty url, the page opens at once; a set flag with an
        // empty url shows nothing. Without the flag, a non-direct event lets the latest stored
        // push record decide.
        if (getIntent().getBooleanExtra("isShowPopupWindow", false)) {
            String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                long closeTime = getIntent().getLongExtra("close_time", 0);
                showPopupWebView(url, closeTime);
            }
        } else {
            // 默认弹窗：查询推送数据
            PopWindowEvent event = new PopWindowEvent();
            event.setDirectJump(false);
            showPopupWindow(event);
        }
    }

    /**
     * 通用弹窗 WebView 显示方法。
     * 每次创建新的 BridgeWebView 与 WebViewHelper。
     */
    private void showPopupWebView(String url, long closeTime) {
        // 创建新的 WebView 实例
        PopWindowActivity.webView = new BridgeWebView(context);

        // 先释放旧的 WebViewHelper
        if (popupWebViewHelper != null) {
            popupWebViewHelper.release();
        }

        // 创建新的 WebViewHelper 绑定新 WebView
        popupWebViewHelper = new WebViewHelper(context, 32, "popup_window", PopWindowActivity.webView);

        // 创建弹窗回调处理
        popupWindowController = new PayHandler(context, pendingPopupUrls, closeTime);
        popupWebViewHelper.setJsHandler(popupWindowController);
        popupWebViewHelper.init();
        popupWebViewHelper.loadUrl(url);
    }

    /**
     * 显示弹窗：直接跳转时加载指定 URL，否则读取最新推送数据并分发。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPopupWindow(PopWindowEvent popWindowEvent) {
        // A direct jump first removes its URL from pendingPopupUrls and deletes the stored push
        // record when pushId is positive, then shows the page.
        if (popWindowEvent.isDirectJump()) {
            // 有 URL 直接显示弹窗
            pendingPopupUrls.remove(popWindowEvent.getUrl());
            if (popWindowEvent.getPushId() > 0) {
                LocalDataDao.deletePushData(popWindowEvent.getPushId());
            }
            showPopupWebView(popWindowEvent.getUrl(), popWindowEvent.getCloseTime());
        } else {
            // 无 URL：查询 PushData 表获取最新推送
            ThreadUtils.execute(new BackgroundTask<Integer, PushData>() {
                @Override
                public PushData doInBackground(Integer args) {
                    return LocalDataDao.getLatestPushData();
                }

                @Override
                public void onPostExecute(PushData pushData) {
                    if (pushData != null && !TextUtils.isEmpty(pushData.getContent())) {
                        try {
                            JSONObject dataObj = new JSONObject(pushData.getContent());
                            if (dataObj.has("data_type")) {
                                LoginAwarePushReceiver receiver = dataObj.getInt("data_type") == PushDataType.PASS_THROUGH.getType()
                                        ? new LoginAwarePushReceiver() : new LoginAwarePushReceiver();
                                receiver.handlePushData(context, pushData, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void parseBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Nulling the support library's saved-fragments entry stops the FragmentManager from
            // restoring old tab fragments, so they are rebuilt from the empty fragments array.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
    }

    @Override
    protected void onNewIntent(final Intent data) {
        super.onNewIntent(data);
        // Waits 500 ms, then parses the new intent's data. A popup flag with a non-empty url
        // becomes a direct-jump event carrying that url and close time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //解析Url
                Uri uri = data.getData();
                String dataStr = data.getDataString();
                parseUrlPath(uri, dataStr, false);
                //处理弹窗
                if (data.getBooleanExtra("isShowPopupWindow", false)) {
                    String url = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        long closeTime = data.getLongExtra("close_time", 0);
                        PopWindowEvent popWindowEvent = new PopWindowEvent();
                        popWindowEvent.setUrl(url);
                        popWindowEvent.setDirectJump(true);
                        popWindowEvent.setCloseTime(closeTime);
                        showPopupWindow(popWindowEvent);
                    }
                }
            }
        }, 500);

        // A missing currentIndex extra means tab 0. The bar is moved only when this differs from
        // the tab on screen.
        currentIndex = data.getIntExtra("currentIndex", 0);
        if (oldIndex != currentIndex) {
            mBottomBarLayout.setCurrentItem(currentIndex);
            if (currentIndex == 0) {
                // A calendar extra updates the home tab only when it is a HomeFragment whose list
                // view exists: it sets the date, refreshes, scrolls to the top and marks the date
                // in the adapter.
                Calendar calendar = (Calendar) data.getSerializableExtra("calendar");
                if (fragments[0] instanceof HomeFragment && calendar != null) {
                    HomeFragment homeFragment = (HomeFragment) fragments[0];
                    if (homeFragment.mRv != null) {
                        homeFragment.selectedDate = calendar;
                        homeFragment.refreshDate();
                        homeFragment.mRv.scrollToPosition(0);
                        homeFragment.adapter.setSelectedCalendar(calendar);
                    }
                }
            }
        }
    }

    final void showCurrentFragment() {
        showFragmentWithArgs(null, "-1", null);
    }

    /**
     * Hiding has to happen before oldIndex is overwritten, because hideCurrentFragment reads
     * fragments[oldIndex]. commitAllowingStateLoss lets the switch commit even after state has
     * been saved, without throwing.
     */
    private void showFragmentWithArgs(Date datedate, String type, String dateTitle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideCurrentFragment(transaction);
        oldIndex = currentIndex;
        showOrAddFragment(transaction, currentIndex, datedate, type, dateTitle);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏当前 Fragment
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        // The slot can be null or not yet added, for example on the first switch; then nothing is
        // hidden.
        Fragment currentFragment = fragments[oldIndex];
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
    }

    /**
     * 显示或添加 Fragment
     */
    private void showOrAddFragment(FragmentTransaction transaction, int index, Date datedate, String type, String dateTitle) {
        // A slot holding a fragment that is not added is replaced with a new instance, not shown
        // again.
        Fragment fragment = fragments[index];
        if (fragment != null && fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            Bundle bundle = new Bundle();

            if (index == 0) {
                fragments[index] = new HomeFragment();
            } else if (index == 1) {
                fragments[index] = new Calendar2Fragment();
            } else if (index == 3) {
                fragments[index] = new MyFragment();
            } else if (index == 2) {
                // Tab 2 defaults to the title 测算 and the default page. navBidData replaces the
                // title, replaces the URL only when its URL is non-empty, and turns on
                // pull-to-refresh only when iscanrefresh equals "1".
                fragments[index] = new WebViewFragment();
                bundle.putString("from", "main_cs");
                String jumpUrl="https://calendar.example/?initHeadAndTail=1&spread=cs";
                String navName="测算";
                boolean pull=false;
                if (navBidData!=null){
                    navName=navBidData.getTitle();
                    if (!TextUtils.isEmpty(navBidData.getUrl())){
                        jumpUrl=navBidData.getUrl();
                    }
                    pull="1".equals(navBidData.getIscanrefresh());
                }
                bundle.putBoolean("isNeedShowBottomNav", true);
                bundle.putBoolean("isNeedShowBottomRefreshBtn", true);
                bundle.putInt("app_id", 32);
                jumpUrl = UrlUtils.buildUrl(context,jumpUrl, 32);
                bundle.putString("webfragment_title", navName);
                bundle.putString("jumpUrl", jumpUrl);
                bundle.putBoolean("isCanPullDownRefresh", pull);
            }

            // Date arguments are added only with a non-null date; showCurrentFragment passes null,
            // so that path never sets them.
            if (datedate != null) {
                bundle.putString("title", dateTitle);
                bundle.putSerializable("date", datedate);
                bundle.putString("type", type);
            }
            fragments[index].setArguments(bundle);
            transaction.add(R.id.frame_layout, fragments[index]);
        }

    }

    private void clearAppData() {
        BaseApplication.getInstance().clearAppData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册订阅者
        EventBus.getDefault().unregister(this);
        unregisterSessionReceiver();
        if (urlPathDelegate != null) urlPathDelegate.release();
        if (popupWebViewHelper != null) popupWebViewHelper.release();
        PopWindowActivity.webView = null;
        if (popupWindowController != null) {
            popupWindowController.release();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last toast, shows the toast and
            // consumes the event. For example, toast at 0 ms and a press at 1500 ms: 1500 is not
            // over 2000, so super handles back.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //提示
                ToastUtils.show(this,getString(R.string.double_tap_exit));
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initData.
        outState.putInt("oldIndex", oldIndex);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //检查更新
        if (AppVersionManager.getInstance().hasPendingInstall) {
            AppVersionManager.getInstance().setHasPendingInstall(false);
            AppVersionManager.getInstance().installApk(this, "com.tx.txalmanac.fileprovider",String.valueOf(32));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当前页为"我的"时退出编辑模式。
     */
    @Override
    public void onKeyboardHiding() {
        // Edit mode is turned off only while the "我的" tab is active and its slot holds a
        // MyFragment.
        if (currentIndex == 3 && fragments[3] instanceof MyFragment) {
            ((MyFragment) fragments[3]).setEditMode(false);
        }
    }

    /**
     * 登录成功后通知 URL 解析代理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        if (urlPathDelegate != null) {
            urlPathDelegate.onLoginSuccess();
        }
    }

    /**
     * 监听支付结果，转发给 URL 解析代理与弹窗回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(CommonBean bean) {
        // The delegate's pay state is reset before the event is handed to it; the popup
        // controller, if any, gets the same event.
        if (urlPathDelegate != null) {
            urlPathDelegate.resetPayState();
            urlPathDelegate.handleCommonEvent(bean);
        }
        if (popupWindowController != null) {
            popupWindowController.onCommonEvent(bean);
        }
    }

    public void dismissDialogs() {
        // Clears the field after dismissing, so a later call does not dismiss it again, then calls
        // retryPayment on the popup controller through releasePopupController.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        releasePopupController();
    }

    public void releasePopupController() {
        if (popupWindowController!= null) {
            popupWindowController.retryPayment();
        }
    }

    public void showConfirmDialog(final ConfirmCallback confirmCallback) {
        permissionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.PERMISSION_DENIED))
                .setPositiveButton(getString(R.string.SET),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        confirmCallback.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        confirmCallback.cancel();
                    }
                }).create();

        // The field is assigned even when the activity is finishing, but the dialog is shown only
        // while it is not.
        if (!isFinishing()) permissionDialog.show();
    }

    public void showPermissionHint() {
        showPermissionDialog();
    }

    /**
     * 显示权限说明对话框
     */
    public void showPermissionDialog() {
        // The dialog cannot be cancelled: the negative button finishes this activity, and the
        // positive one asks WebPermissionUtil for the main permissions.
        new AlertDialog.Builder(this)
                .setTitle("权限说明")
                .setCancelable(false)
                .setMessage("本应用需要部分必要的权限，如果不授予可能会影响正常使用！")
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setPositiveButton("赋予权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        WebPermissionUtil.requestMainPermissions(MainActivity.this);
                    }
                })
                .create().show();
    }

    public void onPermissionsReady() { }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults);

        // The request code and grant results are passed on for WebPermissionUtil to match against
        // its main request.
        WebPermissionUtil.handleMainRequestResult(this, requestCode, grantResults);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteRemind(AlarmSelection selection) {
        // The presenter's result comes back through onAlarmDeleted or showError.
        mPresenter.deleteAlarm(selection.getAlarm());
    }


    @Override
    public void showLoading() {
        LoadingDialogUtils.show(context);
    }

    @Override
    public void onAlarmDeleted(AlarmBean deletedAlarm) {
        // Dismisses loading, cancels the system alarm, then posts a DELETE RemindChangeEvent so
        // subscribers drop the reminder.
        LoadingDialogUtils.dismiss();
        // 取消系统闹钟
        AlarmUtil.cancelAlarm(context, deletedAlarm);

        RemindChangeEvent event = new RemindChangeEvent();
        event.setAlarmBean(deletedAlarm);
        event.setHandleType(RemindHandleType.DELETE.getType());
        EventBus.getDefault().post(event);

        // 日程提醒需要刷新桌面小组件
        if (deletedAlarm.getType() == 1) {
            AlarmUtil.notifyWidgetUpdate(context);
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Any failure dismisses loading and shows the same fixed delete-failed toast, whatever
        // code and message arrive.
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "删除失败");
    }

}
