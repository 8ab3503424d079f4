/*
 * Lets page code drive the host's navigation bar. Calls can apply a whole NavigationBarHandler or
 * set single parts: title, back URL, base64 back icon, colours and favicon URL. Others register
 * bridge handlers or open a share dialog that answers through the given callback.
 */
package com.tx.commonwebviewlib;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;

/**
 * Navigation Bar Controller
 */

public interface NavigationBarController {

  void setNavigationBar(NavigationBarHandler barHandler);

  void setTitle(String title);

  void registerJsHandler(String handlerName,CallBackFunction callBackFunction);

  void showShareDialog(String title, String content, float w, float h, String
      thumbUrl, String url,String platform,CallBackFunction callBackFunction);

  void setBackUrl(String url);

  void setBackIcon(String base64);

  void setBackColor(String color);

  void setFrontColor(String color);

  void setBackgroundColor(String color);

  void onReceivedIconUrl(String url);
}
