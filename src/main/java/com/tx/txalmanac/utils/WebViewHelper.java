/*
 * Configures a BridgeWebView, forwards its JS bridge calls and link clicks to a JsBridgeHandler,
 * and loads pages with the login token header. The usual order is construct, init (settings,
 * clients, bridge handlers), then loadUrl. jsHandler is read only when a call arrives, so it can
 * be set before or after init. Every handler checks jsHandler for null and drops the call without
 * answering the callback when it is missing. release detaches this helper, and the static destroy
 * tears down the view itself.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dh.commonutilslib.AppUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗等页面用的 BridgeWebView：设置 WebView、注册 JS 桥方法并交给 jsHandler 处理。
 * 页面加载完成或出错交给 pageListener（ListenerHolder），页面里的链接交给 jsHandler.setBackground 打开。
 */
public class WebViewHelper {

    private final Context context;
    private final int appId;
    /**
     * Package-private, like jsHandler and pageListener, so other classes in this package can read
     * them through the helper.
     */
    final String pageType;
    private BridgeWebView webView;
    JsBridgeHandler jsHandler;
    ListenerHolder pageListener;

    /**
     * appId 32 为黄历；pageType 如 "popup_window"
     */
    public WebViewHelper(Context context, int appId, String pageType, BridgeWebView webView) {
        this.context = context;
        this.appId = appId;
        this.pageType = pageType;
        this.webView = webView;
        // ListenerHolder is given this helper.
        this.pageListener = new ListenerHolder(this);
    }

    public void setJsHandler(JsBridgeHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void init() {
        // Only the popup_window page type gets a transparent background.
        if ("popup_window".equals(pageType)) {
            // 弹窗页面背景透明
            webView.setBackgroundColor(0);
        }
        WebSettings settings = webView.getSettings();
        // Only app id 32 appends " Huangli/" plus the version name to the existing user agent.
        if (appId == 32) {
            settings.setUserAgentString(settings.getUserAgentString() + " Huangli/" + AppUtils.getVersionName(context));
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets a page loaded over https also load resources over http.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The bridge client wraps an adapter built on this helper, and the chrome client also
        // receives the helper.
        webView.setWebViewClient(new BridgeWebViewClient(webView, new WebViewClientAdapter(this)));
        webView.setWebChromeClient(new JsDialogChromeClient(this));
        // Needs webView to be non-null, so init must run before release.
        registerJsHandlers();
    }

    /**
     * 带登录 token 加载
     */
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        // The access-token header is always sent. It is empty when no stored user can be restored.
        headers.put("access-token", UserSession.getInstance().restoreUser() ? UserSession.getInstance().getToken() : "");
        webView.loadUrl(url, headers);
    }

    /**
     * 页面里点开的链接：电话去拨号，其余交给 jsHandler 打开
     */
    boolean handleUrl(String url, WebView view) {
        // tel: links open the dialer. FLAG_ACTIVITY_NEW_TASK is needed because context may not be
        // an Activity.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // Every other URL goes to jsHandler.setBackground and is reported as handled. false is
        // returned only when no handler is attached.
        if (jsHandler != null) {
            jsHandler.setBackground(url);
            return true;
        }
        return false;
    }

    /**
     * 断开与 jsHandler 和页面回调的联系，WebView 本身由 destroy 释放
     */
    public void release() {
        // After this, init and loadUrl would fail on the null webView, so destroy has to be given
        // the view separately.
        jsHandler = null;
        pageListener = null;
        webView = null;
    }

    public static void destroy(BridgeWebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent before being stopped and destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    private void registerJsHandlers() {
        // {"page": "login" | "register"}
        webView.registerHandler("callNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // parse never throws. Bad or null data gives an empty object, which has no "page"
                // key, so the call is dropped.
                JSONObject json = parse(data);
                if (jsHandler != null && json.has("page")) {
                    jsHandler.callNative(json.optString("page"), function);
                }
            }
        });
        // 登录后回到 backUrl：{"backUrl": "..."}
        webView.registerHandler("callNativeWithData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = parse(data);
                if (jsHandler != null && json.has("backUrl")) {
                    // The page name is always "login", and only the backUrl comes from the page.
                    jsHandler.callNativeWithData("login", function, json.optString("backUrl"));
                }
            }
        });
        // 关闭弹窗，可带 {"url": "..."} 打开原生页面
        webView.registerHandler("removePopupView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (jsHandler != null) {
                    // The raw string is forwarded unparsed, with empty data turned into "{}".
                    jsHandler.registerHandler(TextUtils.isEmpty(data) ? "{}" : data, function);
                }
            }
        });
        webView.registerHandler("setNavigationBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = parse(data);
                // Missing keys become empty strings through optString.
                NavigationBarHandler navigationBarHandler = new NavigationBarHandler();
                navigationBarHandler.setTitle(json.optString("title"));
                navigationBarHandler.setFrontColor(json.optString("frontColor"));
                navigationBarHandler.setBackgroundColor(json.optString("backgroundColor"));
                navigationBarHandler.setCallBackFunction(function);
                if (jsHandler != null) {
                    jsHandler.setNavigationBar(navigationBarHandler);
                }
            }
        });
        // {"type", "payParam", "title", "subTitle"}
        webView.registerHandler("launchPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject json = parse(data);
                // pageType is passed along so the handler knows which kind of page asked for
                // payment.
                if (jsHandler != null) {
                    jsHandler.onPayRequest(pageType, json.optString("type"), json.optString("payParam"),
                            json.optString("title"), json.optString("subTitle"), function);
                }
            }
        });
    }

    private static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
