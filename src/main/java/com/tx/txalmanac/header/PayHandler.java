/*
 * Connects payment and navigation requests from a web page to native flows, and sends the outcome
 * back as the strings success, fail or cancel through the jsbridge callback jsCallback. The
 * constructor attaches this object as the view of an OrderPayPresenter2. The presenter then calls
 * onPayItemsLoaded, which either submits an order at once for a preset payMethod or shows a
 * PayDialog. Payment itself starts in onWxPayInfoLoaded or onRawPayData. Status is confirmed
 * through onCommonEvent, onCountLoaded and onFetchError. payInfo, pendingPayType, payDialog and
 * the delayed-retry handler are shared across these steps, and the shownPopups set is shared with
 * the creator.
 */
package com.tx.txalmanac.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.auth.WxPay;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.PopWindowActivity;
import com.tx.txalmanac.activity.RegisterActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.dialog.PayDialog;
import com.tx.txalmanac.permission.WebPermissionUtil;
import com.tx.txalmanac.presenter.OrderPayPresenter2;
import com.tx.txalmanac.presenter.OrderPayView;
import com.tx.txalmanac.utils.JsBridgeHandler;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.utils.WebViewHelper;
import com.tx.txalmanac.utils.pay.OrderQueryCallback;
import com.tx.txalmanac.utils.pay.OrderQueryTask;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandler implements JsBridgeHandler, com.tx.txalmanac.presenter.OrderPayView {
    /**
     * Created for each payment in onWxPayInfoLoaded. Once cancelWxRequest or release has released
     * it, the field is null.
     */
    private WxPay wxApi;
    OrderPayPresenter2 payPresenter;
    Context context;
    /**
     * Passed to PopWindowActivity as the close_time extra in loadUrl.
     */
    private long closeTime;
    /**
     * The same Set object the constructor received, so urls that closePage adds are visible to the
     * creator, and loadUrl checks them.
     */
    private Set<String> shownPopups;

    /**
     * Drops queued status retries, detaches the presenter and releases wxApi. wxApi is nulled, so
     * a second call skips it.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (payPresenter != null) {
            payPresenter.detachView();
        }
        if (wxApi != null) {
            wxApi.release();
            wxApi = null;
        }
    }

    /**
     * Runs first in every onCommonEvent, so the WxPay instance from the last payment is released
     * whenever an event arrives.
     */
    private void cancelWxRequest() {
        if (wxApi != null) {
            wxApi.release();
            wxApi = null;
        }
    }
    /**
     * Created on the constructing thread's looper. onFetchError posts delayed status retries on
     * it, and release removes them.
     */
    private Handler handler;
    public PayHandler(Context context, Set<String> shownPopups, long popupCloseTime) {
        this.context = context;
        this.shownPopups = shownPopups;
        closeTime = popupCloseTime;
        // The presenter reports back through this object's OrderPayView callbacks, so it must be
        // attached before any request is made.
        payPresenter = new OrderPayPresenter2();
        payPresenter.attachView(this);
        handler = new Handler();
    }

    /**
     * When non-empty, type 15 in onCommonEvent confirms payment by this order number instead of by
     * payInfo's relation.
     */
    private String orderSn;

    @Override
    public void onCountLoaded(int result) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "支付成功");

        dismissPayDialog();
        callJsResult(jsCallback, "success");
    }

    @Override
    public void onPayInfoLoaded(PayInfo info, FFSMOrderInfoDetail data) {

    }

    @Override
    public void onPayInfoError(int code, String message) {

    }

    /**
     * The dialog from the most recent dialog-path onPayItemsLoaded. While it is showing, failure
     * and cancel results from the payment are not sent to the page.
     */
    PayDialog payDialog;
    /**
     * Saved by onPayItemsLoaded. The dialog confirm, retryPayment and onCommonEvent type 15 all
     * read it, so those paths do nothing useful before it is set.
     */
    PayInfo payInfo;
    private String payMethod = ""; // "", "wechat", "alipay" 或其他字符串
    String pendingPayType = ""; // 存储返回时 要去支付的类型
    @Override
    public void onPayItemsLoaded(ArrayList<BaseCSItem> result, PayInfo payInfos) {
        payInfo = payInfos;

        // With payMethod set to "wechat" or "alipay" no dialog is shown. The matching pay item is
        // looked up, and if none is found the flow ends with a toast.
        if ("wechat".equals(payMethod)) {
            // 查找微信支付项
            BaseCSItem wxItem = null;
            // Matching is by substring of the item's display title, and the first match wins.
            for (BaseCSItem item : result) {
                if (item.getTitle().contains("微信支付")) {
                    wxItem = item;
                    break;
                }
            }
            if (wxItem != null) {
                payPresenter.submitOrder(payInfos.getOrder_title(),
                        wxItem.getPaytype(), payInfos.getBusiness_types(),
                        String.valueOf(payInfos.getRelation()),
                        payInfos.getMoney(), payInfos.getPrice()
                        , "https://www.shop.example/", payInfos.getVerify_sign(), payInfos.getOrder_sn());
            } else {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(context, "没有找到支付方式");
            }
        } else if ("alipay".equals(payMethod)) {
            // 查找支付宝支付项
            BaseCSItem alipayItem = null;
            for (BaseCSItem item : result) {
                if (item.getTitle().contains("支付宝支付")) {
                    alipayItem = item;
                    break;
                }
            }
            if (alipayItem != null) {
                // The alipay type is stored and a permission request starts; retryPayment submits
                // with it later. The cast requires context to be a MainActivity.
                pendingPayType = alipayItem.getPaytype();
                WebPermissionUtil.requestMainPermissions((MainActivity) context);

            } else {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(context, "没有找到支付方式");
            }
        } else {
            LoadingDialogUtils.dismiss();

            // Closes a dialog left over from an earlier call before the reference is replaced.
            dismissPayDialog();
            payDialog = new PayDialog(context);
            // Back press and outside touches cannot dismiss the dialog, so the user leaves through
            // the close button, which reports cancel.
            payDialog.setCanceledOnTouchOutside(false);
            payDialog.setCancelable(false);
            payDialog.setOriginalPrice(payInfos.getMoney());
            // Original price shows money with no discount, and the paid amount shows price.
            payDialog.setDiscount(0.0F);
            payDialog.setDesc("实付");
            payDialog.setPrice(payInfos.getPrice());


            payDialog.setPayItems(result);
            // TextUtils.isEmpty treats null and empty alike, and both fall back to the bundled
            // banner icon.
            if (TextUtils.isEmpty(payInfos.getPay_pic()))
                payDialog.setIconRes(R.drawable.ic_banner_7);
            else
                payDialog.setLargeIconUrl(payInfos.getPay_pic());


            payDialog.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog.dismiss();

                    callJsResult(jsCallback, "cancel");
                }
            });

            payDialog.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing alipay in the dialog takes the same deferred path as payMethod
                    // "alipay". The type is stored, permissions are requested, and the dialog
                    // stays open.
                    if ("支付宝支付".equals(payDialog.getPayTitle())) {
                        pendingPayType = payDialog.getPayType();
                        WebPermissionUtil.requestMainPermissions((MainActivity) context);
                        return;
                    }
                    // Any other choice submits at once with the selected type and the payInfo
                    // saved from onPayItemsLoaded.
                    LoadingDialogUtils.show(context);

                    payPresenter.submitOrder(payInfo.getOrder_title(),
                            payDialog.getPayType(), payInfo.getBusiness_types(),
                            String.valueOf(payInfo.getRelation()),
                            payInfo.getMoney(), payInfo.getPrice()
                            , "https://www.shop.example/", payInfo.getVerify_sign(), payInfo.getOrder_sn());
                }

            });
            payDialog.setTitle(payInfos.getOrder_title());
            payDialog.show();




        }
    }

    @Override
    public void onPayItemsError(int code, String message) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, message);

    }

    @Override
    public void onRawPayData(String virtualNumber, String orderNo, String itemId, int payType) {

        // Passes virtualNumber to OrderQueryTask, which pays from the Activity; context must
        // therefore be an Activity.
        LoadingDialogUtils.dismiss();
        new OrderQueryTask().startPay((Activity) context,
                virtualNumber,
                new OrderQueryCallback() {
                    @Override
                    public void onSuccess(String response, Map<String, String> headers, String mainUrl2) {
                        LoadingDialogUtils.showWithMessage(context, "订单支付状态确认中", true);

                        // On success the order is confirmed by orderNo when one is present;
                        // otherwise queryCount runs with itemId and payType. Both start at attempt
                        // 1.
                        if (TextUtils.isEmpty(orderNo))
                            payPresenter.queryCount(itemId, payType, 1);
                        else
                            payPresenter.fetchOrderDetail(orderNo, 1);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtils.show(context, "支付失败");
                        // The page gets fail only when no dialog is open. While the dialog is
                        // showing, the user can still pick another method or close it.
                        if (payDialog == null || !payDialog.isShowing())
                            callJsResult(jsCallback, "fail");

                    }
                });
    }

    @Override
    public void onWxPayInfoLoaded(WxPayBean payBean, String itemId, int payType) {

        LoadingDialogUtils.dismiss();
        // Copies the server's fields into a PayReq, with the numeric timestamp turned into a
        // string, and sends it through a new WxPay bound to the same app id.
        wxApi = new WxPay(context, payBean.getAppid());
        PayReq request = new PayReq();

        request.appId = payBean.getAppid();
        request.partnerId = payBean.getPartnerid();
        request.prepayId = payBean.getPrepayid();
        request.packageValue = payBean.getPackageX();
        request.nonceStr = payBean.getNoncestr();
        request.timeStamp = String.valueOf(payBean.getTimestamp());
        request.sign = payBean.getSign();

        wxApi.pay(request);
    }

    @Override
    public void onWxPayError(int code, String message) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, message);
        dismissPayDialog();
        callJsResult(jsCallback, "fail");

    }

    @Override
    public void onFetchError(int code, String message, String itemId, int payType, int index) {
        // index counts attempts. A first query with index 1 is retried as 2, 3, 4, 5 and 6, 500 ms
        // apart, so six queries run over about 2.5 s. After that the error message is shown and
        // fail is sent.
        if (index < 6) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Retries always use queryCount with the itemId and payType from the failed
                    // call.
                    payPresenter.queryCount(itemId, payType, index + 1);
                }
            }, 500);
        } else {
            LoadingDialogUtils.dismiss();
            ToastUtils.show(context, message);
            dismissPayDialog();
            callJsResult(jsCallback, "fail");

        }
    }

    private void callJsResult(CallBackFunction gCallBackFunction, String success) {
        // With a null callback the result string is dropped.
        if(gCallBackFunction != null)
            gCallBackFunction.onCallBack(success);
    }

    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) payDialog.dismiss();
    }

    @Override
    public void onCouponSelected(CouponSelectData couponSelectData, FFSMOrderInfoDetail orderInfoDetail, String... other) {

    }

    @Override
    public void onOrderConfirmed(FFSMOrderInfoDetail result, String... other) {

    }

    @Override
    public void showError(int index, String message) {

    }

    @Override
    public void onPayError(int index, String message, FFSMOrderInfoDetail data, String... other) {

    }

    @Override
    public void onOrderDetailLoaded(FFSMOrderInfoDetail result, int index) {

    }

    @Override
    public void detachView() {

    }

    public void retryPayment() {
        // Does nothing until onPayItemsLoaded has stored payInfo and an alipay path has set
        // pendingPayType.
        if (payInfo == null || TextUtils.isEmpty(pendingPayType)) {
            return;
        }

        LoadingDialogUtils.show(context);
        payPresenter.submitOrder(payInfo.getOrder_title(),
                pendingPayType, payInfo.getBusiness_types(),
                String.valueOf(payInfo.getRelation()),
                payInfo.getMoney(), payInfo.getPrice()
                , "https://www.shop.example/", payInfo.getVerify_sign(), payInfo.getOrder_sn());

    }

    /**
     * Receives success, fail or cancel from the payment's end points through callJsResult.
     */
    CallBackFunction jsCallback;

    public void onCommonEvent(CommonBean commonBean) {
        cancelWxRequest();
        // Type 15 starts status confirmation behind a loading dialog. Types 16 and 17 show a
        // failed or cancelled toast. Any other type only releases wxApi.
        switch (commonBean.getType()) {
            case 15:
                // Without orderSn, confirmation relies on payInfo; if neither is set, nothing is
                // queried and no loading dialog appears.
                if (TextUtils.isEmpty(orderSn)) {
                    if (payInfo != null) {
                        LoadingDialogUtils.showWithMessage(context, "订单支付状态确认中", true);

                        // Passing relation and business types as queryCount's item and type means
                        // onFetchError retries the same query.
                        payPresenter.queryCount(String.valueOf(payInfo.getRelation()), payInfo.getBusiness_types(), 1);
                    }
                } else {          LoadingDialogUtils.showWithMessage(context, "订单支付状态确认中", true);

                    payPresenter.fetchOrderDetail(orderSn, 1);
                }
                break;
            case 16:
                ToastUtils.showRes(context, R.string.pay_failed);
                // Uses the same open-dialog check as the failure path in onRawPayData.
                if (payDialog == null || !payDialog.isShowing())
                    callJsResult(jsCallback, "fail");
                break;
            case 17:
                ToastUtils.showRes(context, R.string.pay_cancel);
                if (payDialog == null || !payDialog.isShowing())
                    callJsResult(jsCallback, "cancel");
                break;
        }
    }
    /**
     * 加载网页
     */
    @Override
    public void setBackground(String url) {
        // Opens the url through UrlDispatcher, wrapped in a BaseCSItem with only its url set.
        BaseCSItem baseCSItem = new BaseCSItem();
        baseCSItem.setUrl(url);
        UrlDispatcher.openItem(context, baseCSItem);
    }


    @Override
    public void loadUrl(String url) {

        // A url already recorded by closePage is not shown again. Otherwise PopWindowActivity
        // opens with a left-to-right transition, which requires context to be an Activity.
        if (!shownPopups.contains(url)) {
            Intent intent = new Intent(context, PopWindowActivity.class);
            intent.putExtra("close_time", closeTime);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.animate_lefttoright_in, R.anim.animate_lefttoright_out);
        }

    }

    @Override
    public void closePage(String url) {
        shownPopups.add(url);
    }

    @Override
    public void registerHandler(String data, CallBackFunction callBackFunction) {    /**
     * 跳转到一个原生页面，H5页面pop
     */
        String url = null;
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(data);
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }

            // The static web view held by PopWindowActivity is destroyed and cleared before that
            // activity is finished.
            if (PopWindowActivity.webView != null) {

                WebViewHelper.destroy(PopWindowActivity.webView);
                PopWindowActivity.webView = null;
            }

            MyApplication.getInstance().finishActivity(PopWindowActivity.class.getSimpleName());
            // An empty or missing url only closes the popup. The callback gets an empty string in
            // either case.
            if (!TextUtils.isEmpty(url)) {
                BaseCSItem baseCSItem = new BaseCSItem();
                baseCSItem.setUrl(url);
                UrlDispatcher.openItem(context, baseCSItem);
            }
            if (callBackFunction != null) {
                callBackFunction.onCallBack("");
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // Data that is not valid JSON still closes the popup and answers the callback with an
            // empty string.
            MyApplication.getInstance().finishActivity(PopWindowActivity.class.getSimpleName());
            if (callBackFunction != null) {

                callBackFunction.onCallBack("");
            }
        }
    }

    @Override
    public void setNavigationBar(NavigationBarHandler navigationBarHandler) {

    }

    @Override
    public void onPayRequest(String orderSn, String trade, String payType, String myIp, String url, CallBackFunction callBackFunction) {

    }

    @Override
    public void callNativeWithData(String data, CallBackFunction callBackFunction, String src) {
        // Only "login" is handled. A user restorable from the session gets "1" back at once;
        // otherwise login starts with action 4 and this method does not call the callback.
        if ("login".equals(data)) {

            if (UserSession.getInstance().restoreUser()){
                if(!TextUtils.isEmpty(src)){
                }
                if(callBackFunction != null)
                    callBackFunction.onCallBack("1");
            }else {
                LoginDelegate.getInstance().init(context);
                LoginDelegate.getInstance().startLoginWithAction(4);
            }

        }

    }

    @Override
    public void callNative(String data, CallBackFunction callBackFunction) {
        // "login" starts the default login flow, and "register" opens RegisterActivity; other
        // values do nothing.
        if ("login".equals(data)) {
            LoginDelegate.getInstance().init(context);
            LoginDelegate.getInstance().startDefaultLogin();
        } else if ("register".equals(data)) {
            context.startActivity(new Intent(context, RegisterActivity.class));
        }
    }

}
