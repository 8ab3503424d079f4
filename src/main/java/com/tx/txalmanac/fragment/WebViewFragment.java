/*
 * Web page fragment that answers JavaScript bridge calls for login, registration, login-gated page
 * loads and payments, and records analytics events. It registers with the default EventBus in
 * initData and unregisters in onDestroy. While registered it receives LoginEvent, which resumes a
 * gated request, and NameHolder, which retitles the page. A "login" call with data proceeds at
 * once when a user session can be restored. Otherwise it stores the URL and callback, starts login
 * with action 4, and loginSuccess completes the request later. Page-time tracking runs only when
 * from is "main_cs".
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.WebViewCommonFragment;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.ArticleActivity;
import com.tx.txalmanac.activity.RegisterActivity;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.event2.NameHolder;
import com.tx.txalmanac.header.JsCallbackListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends WebViewCommonFragment {

    /**
     * Static, so it is shared by every instance; onShare hands its payment arguments to it and
     * does nothing while it is null.
     */
    public static JsCallbackListener jsHandler;
    /**
     * Set together with pendingCallback only when a gated login call finds no restorable session,
     * and cleared by loginSuccess. A second gated call made before login finishes overwrites both.
     */
    private String pendingAction = null;
    private CallBackFunction pendingCallback = null;

    @Override
    public boolean isUrlHandled(String url, int type) {
        return false;
    }

    @Override
    public void onUrlLoaded(String currentUrl, WebView webview) {
        // Applies the fixed background colour only when the loaded URL string equals the
        // ArticleActivity class name.
        if (ArticleActivity.class.getName().equals(currentUrl)) {
            webview.setBackgroundColor(Color.parseColor("#efefef"));
        }
    }

    @Override
    public void initData(Bundle bundle) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void refreshData() {
        // Posts a type-2 CommonBean and then finishes the host, so context must be an Activity or
        // the cast fails.
        CommonBean event = new CommonBean();
        event.setType(2);
        EventBus.getDefault().post(event);

        ((Activity) context).finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Resumes only for action 4, the value passed to startLoginWithAction below, and loads the
        // pending URL only when it is non-empty. Other events leave the pending state untouched.
        if (event.getAction() != 4) {
            return;
        }
        if (!TextUtils.isEmpty(pendingAction)) {
            loadUrl(pendingAction);
        }

        // Sends the callback the same "1" that the immediate path in onJsCallWithData sends.
        if (pendingCallback != null) {
            pendingCallback.onCallBack("1");
        }
        // Clearing both fields keeps a later action-4 event from loading the same URL or calling
        // the same callback again.
        pendingCallback = null;
        pendingAction = null;
    }

    @Override
    public void onJsCall(String action, CallBackFunction callback) {
        if ("login".equals(action)) {
            LoginDelegate.getInstance().init(context);
            LoginDelegate.getInstance().startDefaultLogin();
        } else if ("register".equals(action)) {
            startActivity(new Intent(context, RegisterActivity.class));
        }
    }

    @Override
    public void onJsCallWithData(String action, CallBackFunction callback, String data) {
        if ("login".equals(action)) {
            // When a session can be restored, the page loads data (if it is non-empty) and reports
            // "1" without going through login.
            if (UserSession.getInstance().restoreUser()) {
                if (!TextUtils.isEmpty(data)) {
                    loadUrl(data);
                }
                if (callback != null) {
                    callback.onCallBack("1");
                }
            } else {
                // Remember the request so it can be resumed after login succeeds
                pendingCallback = callback;
                // loginSuccess loads this data only when it is non-empty.
                pendingAction = data;

                // Initialises the delegate with the context before starting login, in the same
                // order that onJsCall uses.
                LoginDelegate.getInstance().init(context);
                LoginDelegate.getInstance().startLoginWithAction(4);
            }
        }
    }


    @Override
    public void onShare(String param0, String param1, String param2, String param3, String param4, CallBackFunction callbackListener) {
        if (jsHandler != null) {
            jsHandler.onPayRequest(param0, param1, param2, param3, param4, callbackListener);
        }
    }

    @Override
    public boolean shouldHandleUrl(String url, WebView webView) {
        // Returns true only for a URL equal to the ArticleActivity class name; every other URL is
        // left to default handling.
        if (ArticleActivity.class.getName().equals(url)) {
            return true;
        }

        return false;
    }

    @Override
    public void onToast(String type, String msg) {
        // Shows no toast; it records a "payment" analytics event with msg as its label and the
        // type as the single attribute.
        Map<String, String> map = new HashMap<>();
        map.put("支付类型", type);
        StatService.onEvent(context, "payment", msg, 1, map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume and onPause bracket the tracked page time for the "main_cs" source.
        if ("main_cs".equals(from)) {
            StatService.onPageEnd(context, "测算页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if ("main_cs".equals(from)) {
            StatService.onPageStart(context, "测算页面");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not pause or resume it, so the page time is ended or
        // restarted here as well.
        if ("main_cs".equals(from)) {
            if (hidden) {
                StatService.onPageEnd(context, "测算页面");
            } else {
                StatService.onPageStart(context, "测算页面");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; without it the bus would keep delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTitle(NameHolder nameHolder) {
        // The event is dropped when there is no title view.
        if (titleView != null) {
            titleView.setText(nameHolder.getName());
        }
    }
}
