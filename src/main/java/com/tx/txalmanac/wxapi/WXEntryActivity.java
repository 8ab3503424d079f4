/*
 * Activity that receives WeChat SDK results. onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this handler. Every path ends by finishing,
 * so the activity lives for a single callback.
 */
package com.tx.txalmanac.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dh.commonutilslib.SpUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tx.txalmanac.bean.WxBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录与分享的回调页。登录成功的授权码存入 "wxcode"（LoginActivity.onResume 取用换 token），
 * 分享结束发出 WxBean 事件
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent returns false for an intent it cannot handle; the activity then closes
        // without any result.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only a successful login stores a code; a denied or cancelled login leaves the
            // previously stored value.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SpUtils.getInstance().putString("wxcode", ((SendAuth.Resp) resp).code);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share event is posted whatever errCode the share returned.
            EventBus.getDefault().post(new WxBean());
        }
        finish();
    }
}
