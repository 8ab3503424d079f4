package com.tx.commonwebviewlib.whitelist;

import com.dh.commonlibrary.base.BaseView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tx.loginmodule.bean.UserData;

import java.util.List;

public interface WhiteListView extends BaseView {
  /**
   * called with the parsed js domain white list
   */
  void onWhiteListLoaded(List<String> whiteList);

  /**
   * called when requesting the js domain white list fails
   */
  void onError(int code, String error);

  /**
   * callBackFunction and url come back unchanged, so the view can answer the request that started
   * the login.
   */
  void onLoginSuccess(UserData loginUserData,
      CallBackFunction callBackFunction, String url);

  void onLoginError(int code, String error,
      CallBackFunction callBackFunction, String url);
}
