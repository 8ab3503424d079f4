/*
 * Sends a prepared PayReq to the WeChat app after checking that WeChat is installed and that its
 * supported API level reaches a fixed minimum. If either check fails, it shows a toast and
 * returns. The constructor registers the app id, and release detaches the API.
 */
package com.dh.mysharelib.auth;

import android.content.Context;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {
    private Context context;
    private IWXAPI wxApi;
    private String appId;

    public WxPay(Context context, String wechatAppId) {
        this.context = context;
        appId = wechatAppId;
        wxApi = WXAPIFactory.createWXAPI(context, wechatAppId, true);
        wxApi.registerApp(wechatAppId);
    }

    public void release() {
        if (wxApi != null) {
            wxApi.detach();
        }
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        }
        return wxApi;
    }


    public void pay(final PayReq payReq) {
        // This branch uses the request's own appId and the two-argument factory call, unlike the
        // constructor and getWxApi.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, payReq.appId);
            wxApi.registerApp(payReq.appId);
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(context, R.string.wechat_not_installed);
            return;
        }
        // getWXAppSupportAPI gives the installed app's API level, and the request is sent only at
        // or above the constant 570425345.
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            ToastUtils.show(context, R.string.wechat_pay_not_supported);
            return;
        }
        // wxApi is non-null here, so getWxApi returns that same instance.
        getWxApi().sendReq(payReq);
    }


}
