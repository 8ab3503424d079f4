// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, customised build): CallBackFunction.
package com.github.lzyzsd.jsbridge;

/**
 * Answers one bridge call: the data goes back to the callback the other side passed.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
