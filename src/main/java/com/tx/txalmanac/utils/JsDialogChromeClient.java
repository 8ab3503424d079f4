/*
 * Shows JavaScript alert, confirm and prompt requests from a page as native dialogs on the
 * PopWindowActivity instance, if one is registered with the application. Each handler returns true
 * so the WebView shows no dialog of its own. When that activity is not found, the JS result is
 * cancelled at once, so the page is not left waiting. The host field is stored but not read in
 * this class.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dh.commonlibrary.BaseApplication;
import com.tx.txalmanac.activity.PopWindowActivity;

class JsDialogChromeClient extends WebChromeClient {

    final WebViewHelper host;

    JsDialogChromeClient(WebViewHelper host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView this client takes the file chooser request.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
        // The dialog only appears when that activity is found; when none is, nothing is shown, the
        // result is cancelled and true is still returned.
        Activity activity = BaseApplication.getInstance().getActivity(PopWindowActivity.class.getSimpleName());
        if (activity != null) {
            // The dialog has no cancel listener here, so dismissing it without pressing a button
            // does not resolve result.
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.confirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.cancel();
                        }
                    })
                    .create().show();
        } else if (result != null) {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
        Activity activity = BaseApplication.getInstance().getActivity(PopWindowActivity.class.getSimpleName());
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (result != null)
                                result.cancel();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.confirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.cancel();
                        }
                    })
                    .create().show();
        } else if (result != null) {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
        Activity activity = BaseApplication.getInstance().getActivity(PopWindowActivity.class.getSimpleName());
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (result != null)
                                result.cancel();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.confirm();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (result != null)
                                result.cancel();
                        }
                    })
                    .create().show();
        } else if (result != null) {
            result.cancel();
        }
        return true;
    }
}
