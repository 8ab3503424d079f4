package com.tx.txalmanac.utils;

import com.github.lzyzsd.jsbridge.e;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;

public interface JsBridgeHandler {
    void loadUrl(String url);
    void closePage(String s);
    void callNative(String name, e function);
    void callNativeWithData(String name, e function, String data);
    void registerHandler(String name, e function);
    void setNavigationBar(NavigationBarHandler navigationBarHandler);
    void setBackground(String background);

    void onPayRequest(String from, String type, String payParam,String title,String subTitle, e function);
}
