// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, customised build): BridgeHandler.
package com.github.lzyzsd.jsbridge;

/**
 * Java side of a handler the page calls by name (WebViewJavascriptBridge.callHandler).
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
