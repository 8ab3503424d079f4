/*
 * Activity that receives WeChat SDK payment results. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp, and each path finishes the activity. Only
 * payment responses produce an event on the default EventBus.
 */
package com.tx.txalmanac.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tx.txalmanac.bean.CommonBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付的回调页：结果以 CommonBean 事件发出，type 15 成功、16 失败、17 取消
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent the SDK cannot handle closes the activity with no event.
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
        // Responses of any other command type post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            CommonBean bean = new CommonBean();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                bean.setType(15);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                bean.setType(17);
            } else {
                bean.setType(16);
            }
            EventBus.getDefault().post(bean);
        }
        finish();
    }
}
