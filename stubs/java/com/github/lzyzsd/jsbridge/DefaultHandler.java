// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, customised build): DefaultHandler.
package com.github.lzyzsd.jsbridge;

/**
 * Handles what the page sends without a handler name (WebViewJavascriptBridge.send).
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
