package com.github.lzyzsd.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The Java side of the bridge protocol. Robolectric's WebView runs no script, so the test plays the
 * page: it calls the JsBridgeNative object as the injected script would, and reads the scripts the
 * bridge hands to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private BridgeWebView webView;

    @Before
    public void setUp() {
        webView = new BridgeWebView(RuntimeEnvironment.getApplication());
    }

    /** What the page's script does: JsBridgeNative.send(JSON.stringify(message)). */
    static void pageSends(BridgeWebView webView, String messageJson) throws Exception {
        Object nativeObject = shadowOf(webView).getJavascriptInterface("JsBridgeNative");
        Method send = nativeObject.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(nativeObject, messageJson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page loads and finishes (the shadow calls the WebViewClient on the main looper). */
    static void pageLoads(BridgeWebView webView) {
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        webView.loadUrl("https://h5.sample.example/index.html");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message in the last script the bridge gave the page. */
    static JSONObject lastMessageToPage(BridgeWebView webView) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(FROM_NATIVE) && script.endsWith(");"));
        String quoted = script.substring(FROM_NATIVE.length(), script.length() - 2);
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    @Test
    public void pageCallReachesHandlerAndItsAnswerGoesBackToThePageCallback() throws Exception {
        final String[] received = new String[1];
        webView.registerHandler("getToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received[0] = data;
                function.onCallBack("token-1");
            }
        });

        pageSends(webView, "{\"handlerName\":\"getToken\",\"data\":{\"scope\":\"user\"},\"callbackId\":\"cb_7_1\"}");

        assertEquals("user", new JSONObject(received[0]).getString("scope"));
        JSONObject answer = lastMessageToPage(webView);
        assertEquals("cb_7_1", answer.getString("responseId"));
        assertEquals("token-1", answer.getString("responseData"));
    }

    @Test
    public void pageSendWithoutNameGoesToDefaultHandler() throws Exception {
        final String[] received = new String[1];
        webView.setDefaultHandler(new DefaultHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received[0] = data;
                function.onCallBack("ignored");
            }
        });

        pageSends(webView, "{\"data\":\"plain text\"}");

        assertEquals("plain text", received[0]);
        // The page gave no callbackId, so nothing goes back.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void javaCallWaitsForThePageThenItsAnswerReachesTheJavaCallback() throws Exception {
        final String[] answer = new String[1];
        webView.callHandler("showDate", "2018-02-16", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        // Page finished: the bridge script goes in, then the waiting call.
        pageLoads(webView);
        JSONObject call = lastMessageToPage(webView);
        assertEquals("showDate", call.getString("handlerName"));
        assertEquals("2018-02-16", call.getString("data"));

        pageSends(webView, new JSONObject().put("responseId", call.getString("callbackId"))
                .put("responseData", "shown").toString());
        assertEquals("shown", answer[0]);

        // An answer is used once.
        answer[0] = null;
        pageSends(webView, new JSONObject().put("responseId", call.getString("callbackId"))
                .put("responseData", "again").toString());
        assertNull(answer[0]);
    }

    @Test
    public void javaSendAfterPageLoadGoesOutAtOnce() throws Exception {
        pageLoads(webView);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge ="));

        webView.send("hello");

        JSONObject message = lastMessageToPage(webView);
        assertEquals("hello", message.getString("data"));
        assertFalse(message.has("handlerName"));
        assertFalse(message.has("callbackId"));
    }
}
