// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, customised build): BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView whose page script and Java handlers call each other by name, with callbacks.
 * <p>
 * Each call is a JSON message {handlerName, data, callbackId}; its answer is {responseId, responseData}
 * with responseId = the caller's callbackId. Page to Java: the injected script calls
 * {@code JsBridgeNative.send(json)}. Java to page: {@code WebViewJavascriptBridge._handleMessageFromNative(json)}.
 * The script is injected when a page finishes (BridgeWebViewClient); messages sent from Java before the
 * first page finished wait until then.
 */
public class BridgeWebView extends WebView {

    /** Name of the Java object the injected script sends its messages through. */
    private static final String NATIVE_OBJECT = "JsBridgeNative";

    /**
     * The page side: WebViewJavascriptBridge.init(handler) / send(data, callback) /
     * registerHandler(name, handler) / callHandler(name, data, callback), and the
     * WebViewJavascriptBridgeReady event on document. Messages for the init handler wait until init.
     */
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var receiveMessageQueue = [];"
            + "var uniqueId = 1;"
            + "function doSend(message, responseCallback) {"
            + "  if (responseCallback) {"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message.callbackId = callbackId;"
            + "  }"
            + "  window." + NATIVE_OBJECT + ".send(JSON.stringify(message));"
            + "}"
            + "function dispatch(message) {"
            + "  if (message.responseId) {"
            + "    var responseCallback = responseCallbacks[message.responseId];"
            + "    if (responseCallback) {"
            + "      delete responseCallbacks[message.responseId];"
            + "      responseCallback(message.responseData);"
            + "    }"
            + "    return;"
            + "  }"
            + "  var callback = function(responseData) {};"
            + "  if (message.callbackId) {"
            + "    var callbackResponseId = message.callbackId;"
            + "    callback = function(responseData) {"
            + "      doSend({responseId: callbackResponseId, responseData: responseData});"
            + "    };"
            + "  }"
            + "  var handler = message.handlerName ? messageHandlers[message.handlerName] : bridge._messageHandler;"
            + "  if (handler) { handler(message.data, callback); }"
            + "}"
            + "var bridge = window.WebViewJavascriptBridge = {"
            + "  init: function(messageHandler) {"
            + "    bridge._messageHandler = messageHandler;"
            + "    var queue = receiveMessageQueue || [];"
            + "    receiveMessageQueue = null;"
            + "    for (var i = 0; i < queue.length; i++) { dispatch(queue[i]); }"
            + "  },"
            + "  send: function(data, responseCallback) { doSend({data: data}, responseCallback); },"
            + "  registerHandler: function(handlerName, handler) { messageHandlers[handlerName] = handler; },"
            + "  callHandler: function(handlerName, data, responseCallback) {"
            + "    doSend({handlerName: handlerName, data: data}, responseCallback);"
            + "  },"
            + "  _handleMessageFromNative: function(messageJSON) {"
            + "    var message = JSON.parse(messageJSON);"
            + "    if (receiveMessageQueue && !message.responseId && !message.handlerName) {"
            + "      receiveMessageQueue.push(message);"
            + "    } else {"
            + "      dispatch(message);"
            + "    }"
            + "  }"
            + "};"
            + "var readyEvent = document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = bridge;"
            + "document.dispatchEvent(readyEvent);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages sent before the first page finished; null once they have gone out. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavascriptReceiver(), NATIVE_OBJECT);
        setWebViewClient(new BridgeWebViewClient(this, null));
    }

    /**
     * The page reaches the handler by WebViewJavascriptBridge.callHandler(handlerName, data, callback).
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Receives what the page sends with WebViewJavascriptBridge.send(data, callback).
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Calls the page's handler registered by WebViewJavascriptBridge.registerHandler(handlerName, ...).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * Sends data to the page's WebViewJavascriptBridge.init handler.
     */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        String callbackId = null;
        if (responseCallback != null) {
            callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
        }
        JSONObject message = message("handlerName", handlerName, "data", data, "callbackId", callbackId);
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Called by BridgeWebViewClient when a page has finished: injects the page side and sends what waited.
     */
    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = JSONObject.quote(message.toString())
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + json + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /**
     * A message from the page: either the answer to a Java call, or a call of a Java handler.
     */
    private void handleMessageFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = text(message, "responseId");
            if (responseId != null) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(text(message, "responseData"));
                }
                return;
            }
            final String callbackId = text(message, "callbackId");
            CallBackFunction function = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    // Without a callbackId the page asked for no answer.
                    if (callbackId != null) {
                        dispatchMessage(message("responseId", callbackId, "responseData", data));
                    }
                }
            };
            String handlerName = text(message, "handlerName");
            BridgeHandler handler = handlerName != null ? messageHandlers.get(handlerName) : defaultHandler;
            if (handler != null) {
                handler.handler(text(message, "data"), function);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A field as the handlers get it: a string as it is, an object or array as its JSON text, null if absent.
     */
    private static String text(JSONObject message, String name) {
        return message.isNull(name) ? null : message.optString(name);
    }

    private static JSONObject message(String... namesAndValues) {
        JSONObject message = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                if (namesAndValues[i + 1] != null) {
                    message.put(namesAndValues[i], namesAndValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return message;
    }

    /**
     * The object the page script calls; WebView calls it off the main thread, so messages move to it.
     */
    private final class JavascriptReceiver {
        @JavascriptInterface
        public void send(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(messageJson);
                }
            });
        }
    }
}
