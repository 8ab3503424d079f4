/*
 * Sends page load progress to the fragment's progress bar and hides the error stub once progress
 * reaches 80. File chooser requests go to the fragment's image picker. The callback is stored on
 * the fragment before pickImage runs, and returning true tells the WebView the request is being
 * handled.
 */
package com.tx.commonwebviewlib;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dh.commonutilslib.ViewUtils;

/**
 * WebViewChromeClient
 */

class WebViewChromeClient extends WebChromeClient {

  final WebViewCommonFragment fragment;
  WebViewChromeClient(WebViewCommonFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (fragment.progressBar != null) fragment.progressBar.setProgress(newProgress);
    if (newProgress >= 80) {
      ViewUtils.hideViews(fragment.contentStub);
    }
  }

    /* 打开本地图片 */

  //For Android 5.0+
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]
      > filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    fragment.filePathCallback = filePathCallback;
    fragment.pickImage();
    return true;
  }
}
