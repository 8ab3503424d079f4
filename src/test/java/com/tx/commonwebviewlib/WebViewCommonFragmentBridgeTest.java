package com.tx.commonwebviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The handlers WebViewCommonFragment registers, reached the way a page's script reaches them
 * (WebViewJavascriptBridge.callHandler → JsBridgeNative.send). Robolectric runs no script, so the test
 * sends the page's message itself and reads the script the page would receive.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewCommonFragmentBridgeTest {

    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    /** The abstract parts, answered plainly; toasts are kept. */
    public static class PageFragment extends WebViewCommonFragment {
        final List<String> toasts = new ArrayList<>();

        @Override public void initData(Bundle savedInstanceState) { }
        @Override public boolean isUrlHandled(String url, int appId) { return false; }
        @Override public void onUrlLoaded(String url, WebView view) { }
        @Override public void onJsCall(String fname, CallBackFunction callback) { }
        @Override public void onJsCallWithData(String fname, CallBackFunction callback, String data) { }
        @Override public void onShare(String title, String content, String shareUrl, String imageUrl,
                String provider, CallBackFunction function) { }
        @Override public void onToast(String msg, String from) { toasts.add(msg); }
        @Override public boolean shouldHandleUrl(String url, WebView view) { return false; }
        @Override public void refreshData() { }
    }

    private PageFragment fragment;

    @Before
    public void setUp() {
        fragment = new PageFragment();
        fragment.context = RuntimeEnvironment.getApplication();
        fragment.webView = new BridgeWebView(fragment.context);
        // Sets up the web view and registers the fragment's bridge handlers.
        fragment.initWebSettings();
    }

    private void pageSends(String messageJson) throws Exception {
        Object nativeObject = shadowOf(fragment.webView).getJavascriptInterface("JsBridgeNative");
        Method send = nativeObject.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(nativeObject, messageJson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webViewGetsTheBridgeClientAndPageScriptIsOn() {
        assertTrue(shadowOf(fragment.webView).getWebViewClient() instanceof BridgeWebViewClient);
        assertTrue(fragment.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void setNavigationBarAnswersThePageCallbackWithTheBar() throws Exception {
        // WebViewJavascriptBridge.callHandler('setNavigationBar', {...}, callback)
        pageSends("{\"handlerName\":\"setNavigationBar\","
                + "\"data\":{\"frontColor\":\"#ffffff\",\"backgroundColor\":\"#c8312b\"},"
                + "\"callbackId\":\"cb_3_1518700000000\"}");

        String script = shadowOf(fragment.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(FROM_NATIVE) && script.endsWith(");"));
        JSONObject answer = new JSONObject((String) new JSONTokener(
                script.substring(FROM_NATIVE.length(), script.length() - 2)).nextValue());
        assertEquals("cb_3_1518700000000", answer.getString("responseId"));
        JSONObject bar = new JSONObject(answer.getString("responseData")).getJSONObject("webview");
        assertEquals("#ffffff", bar.getString("frontColor"));
        assertEquals("#c8312b", bar.getString("backgroundColor"));
    }

    @Test
    public void showMsgHandsTheMessageToTheFragment() throws Exception {
        // WebViewJavascriptBridge.callHandler('showMsg', {message: ...}) with no callback
        pageSends("{\"handlerName\":\"showMsg\",\"data\":\"{\\\"message\\\":\\\"已保存\\\"}\"}");

        assertEquals(1, fragment.toasts.size());
        assertEquals("已保存", fragment.toasts.get(0));
        assertNull(shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void unknownHandlerNameIsIgnored() throws Exception {
        pageSends("{\"handlerName\":\"noSuchHandler\",\"data\":\"x\",\"callbackId\":\"cb_1_1\"}");

        assertTrue(fragment.toasts.isEmpty());
        assertNull(shadowOf(fragment.webView).getLastEvaluatedJavascript());
    }
}
