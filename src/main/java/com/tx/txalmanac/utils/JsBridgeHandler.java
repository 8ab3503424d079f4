/*
 * Declares the contract a page host implements for a JS bridge: page loading and closing, named
 * native calls with optional data answered through a CallBackFunction, handler registration,
 * navigation bar and background styling, and pay requests.
 */
package com.tx.txalmanac.utils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;

public interface JsBridgeHandler {
    void loadUrl(String url);
    void closePage(String s);
    void callNative(String name, CallBackFunction function);
    void callNativeWithData(String name, CallBackFunction function, String data);
    void registerHandler(String name, CallBackFunction function);
    void setNavigationBar(NavigationBarHandler navigationBarHandler);
    void setBackground(String background);

    void onPayRequest(String from, String type, String payParam,String title,String subTitle, CallBackFunction function);
}
