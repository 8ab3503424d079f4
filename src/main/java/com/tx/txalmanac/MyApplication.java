/*
 * Sets up the app on start. In the package-named process it registers a broadcast receiver for
 * notification and alarm actions and, on Xiaomi devices, push. In every process it initializes the
 * calendar libraries, the main handler, default modules and statistics auto-trace. Activity
 * lifecycle callbacks count started activities to spot a return to the foreground, then post
 * clipboard and popup events through EventBus. The same callbacks reach by reflection into two
 * third-party login activities to append app tags to their WebView user agent. Font scaling is
 * pinned to 1 and MultiDex is installed before onCreate.
 */
package com.tx.txalmanac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.LogUtils;
import com.haibin.calendarview.LunarCalendar;
import com.haibin.calendarview.SolarTermUtil;
import com.tx.txalmanac.activity.GuideActivity;
import com.tx.txalmanac.activity.ReLoginHintActivity;
import com.tx.txalmanac.activity.SplashActivity;
import com.tx.txalmanac.bean.ClipboardBean;
import com.tx.txalmanac.bean.PopWindowEvent;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.receiver.CommonReceiver;
import com.tx.txalmanac.utils.MainHandler;
import com.tx.txalmanac.wxapi.WXEntryActivity;
import com.tx.txalmanac.wxapi.WXPayEntryActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {
    /**
     * Package-visible; when another class sets it, the next activity start that is not a return to
     * the foreground posts one clipboard event and clears the flag.
     */
    boolean needsPopWindow = false;
    boolean inForeground;
    private CommonReceiver commonReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver and push registration happen only in the process named after the package;
        // the library setup below runs in every process of the app.
        if (isMainProcess()) {
            registerCommonReceiver();

            //小米推送
            if (AppUtils.isXiaomiDevice()) {
                MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        }
        SolarTermUtil.init(this);
        MainHandler.createInstance();
        LunarCalendar.init(this);
        ModuleManager.getInstance().initDefaultModules();
        StatService.autoTrace(this,true,false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started count: going from 0 to 1 here is what the foreground check below treats
                // as coming back to the app.
                activityCount++;
                Class<? extends Activity> clz = activity.getClass();
                // Matched by class name, so no compile-time reference to that SDK is needed. Its
                // fields f and g each hold an object whose own field a is the WebView to patch.
                if ("com.cmic.sso.sdk.activity.LoginAuthActivity".equals(clz.getName())) {
                    try {
                        Field f = clz.getDeclaredField("f");
                        patchWebViewUserAgent(activity, f);

                        Field g = clz.getDeclaredField("g");
                        patchWebViewUserAgent(activity, g);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity".equals(clz.getName())) {
                    try {
                        // In this activity the field named a holds the WebView itself, so it is
                        // patched in place.
                        Field field = clz.getDeclaredField("a");
                        field.setAccessible(true);
                        Object value = field.get(activity);
                        if (value instanceof WebView) {
                            LogUtils.log("app", "webview:" + value.toString());
                            WebSettings settings = ((WebView) value).getSettings();
                            // The user agent gains " D1xzapp/1.0" and then " Txapp/" plus the
                            // app's version name, the same suffix that patchWebViewUserAgent
                            // writes.
                            String userAgent = settings.getUserAgentString() + " D1xzapp/1.0";
                            settings.setUserAgentString(userAgent + " Txapp/" + AppUtils.getVersionName(MyApplication.this));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //回到前台，且不是开屏、引导、重新登录提示或微信回调页面
                if (activityCount == 1 && !(activity instanceof SplashActivity) && !(activity instanceof GuideActivity)
                        && !(activity instanceof ReLoginHintActivity)
                        && !(activity instanceof WXEntryActivity)
                        && !(activity instanceof WXPayEntryActivity)) {
                    //先检测剪切板，再通知弹窗
                    postClipboardEvent();
                    PopWindowEvent popWindowEvent = new PopWindowEvent();
                    popWindowEvent.setDirectJump(false);
                    EventBus.getDefault().post(popWindowEvent);
                } else if (needsPopWindow) {
                    needsPopWindow = false;
                    postClipboardEvent();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    inForeground = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void patchWebViewUserAgent(Activity activity, Field field) throws IllegalAccessException, NoSuchFieldException {
        field.setAccessible(true);
        Object value = field.get(activity);
        if (value == null) return;
        Class<?> fieldClz = value.getClass();
        Field aField = fieldClz.getDeclaredField("a");
        aField.setAccessible(true);
        Object avalue = aField.get(value);
        if (avalue != null) {
            WebSettings settings = ((WebView) avalue).getSettings();
            String userAgent = settings.getUserAgentString() + " D1xzapp/1.0";
            settings.setUserAgentString(userAgent + " Txapp/" + AppUtils.getVersionName(MyApplication.this));
        } else {
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            String userAgent = settings.getUserAgentString() + " D1xzapp/1.0";
            settings.setUserAgentString(userAgent + " Txapp/" + AppUtils.getVersionName(MyApplication.this));
            settings.setJavaScriptEnabled(true);
            Field cField = fieldClz.getDeclaredField("c");
            cField.setAccessible(true);
            Object cValue = cField.get(value);
            // Stored before the layout check, so a holds the new WebView even when c is not a
            // LinearLayout and nothing is attached or loaded.
            aField.set(value, webView);
            if (cValue instanceof LinearLayout) {
                ((LinearLayout) cValue).addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Below API 17 these interfaces are built into WebView and reachable from page
                // script; removing them keeps them away from the loaded page.
                if (Build.VERSION.SDK_INT < 17) {
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps every link in this WebView
                        // instead of handing it to another app.
                        webView.loadUrl(url);
                        return true;
                    }
                });
                Field bField = fieldClz.getDeclaredField("b");
                bField.setAccessible(true);
                webView.loadUrl((String) bField.get(value));
            }
        }
    }

    /**
     * 注册公共广播
     */
    private void registerCommonReceiver() {
        // Unregistering first avoids a double registration if this runs again; because that nulls
        // commonReceiver, a new CommonReceiver is built on each call.
        unregisterCommonReceiver();
        IntentFilter commonReceiverFilter = new IntentFilter();
        commonReceiverFilter.addAction("com.txalmanac.notify.click");
        commonReceiverFilter.addAction("com.tx.txalmanac.richeng");
        commonReceiverFilter.addAction("com.tx.txalmanac.birthday");
        commonReceiverFilter.addAction("com.tx.txalmanac.jinianri");
        commonReceiverFilter.addAction("com.tx.txalmanac.daiban");
        commonReceiverFilter.addAction("com.tx.txalmanac_alarmclock");
        commonReceiverFilter.addAction("com.tx.txalmanac.clockhold");
        commonReceiverFilter.addAction("com.txhl.click.push");
        // ACTION_TIME_TICK, sent once a minute, reaches only receivers registered at runtime, as
        // this one is.
        commonReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
        if (commonReceiver == null) {
            commonReceiver = new CommonReceiver();
        }
        registerReceiver(commonReceiver, commonReceiverFilter);
    }

    private void unregisterCommonReceiver() {
        if (commonReceiver != null) {
            unregisterReceiver(commonReceiver);
            commonReceiver = null;
        }
    }


    final void postClipboardEvent() {
        //监测剪切板
        ClipboardBean clipboardBean = new ClipboardBean();
        EventBus.getDefault().post(clipboardBean);
    }

    /**
     * Static form of the Xiaomi registration in onCreate for code holding any Context; the
     * application context is passed on.
     */
    public static void registerPush(Context ctx) {
        //小米推送
        if (AppUtils.isXiaomiDevice()) {
            MiPushClient.registerPush(ctx.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    /**
     * True only when a running process entry has this process's pid and the package name as its
     * process name; with no such entry it returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after super.attachBaseContext, so secondary dex files are loaded before
        // onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        // Disable font scaling
        Resources resources = super.getResources();
        // Runs on every resource lookup: a system text-size setting of, say, 1.3 is reset to 1 in
        // the configuration, so text renders at default size; the check skips updateConfiguration
        // when the scale is already 1.
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1)//非默认值
        {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
