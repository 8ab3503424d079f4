/*
 * Turns pay data into a URI, opens it with ACTION_VIEW, and then waits through an application
 * lifecycle callback for the launching activity to resume, which is reported as onSuccess. Failure
 * is reported only before launching: when the data yields no URI with a scheme, or when no app
 * handles it. The lifecycle callback removes itself on that resume or when the activity is
 * destroyed. If the activity is destroyed first, neither callback method is called.
 */
package com.tx.txalmanac.utils.pay;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 非微信支付：服务器下单返回的支付数据（支付链接，或带 url 的 JSON，如 alipays://platformapi/startApp?...）
 * 交给系统打开对应的支付应用；用户回到发起页时回调 onSuccess，由调用方向服务器查询订单是否已付。
 */
public class OrderQueryTask {

    public void startPay(final Activity activity, final String payData, final OrderQueryCallback callback) {
        final Uri uri = payUri(payData);
        // Data with no usable scheme fails without launching anything.
        if (uri == null) {
            callback.onFailure("无法识别的支付信息");
            return;
        }
        try {
            // Thrown when no installed app handles the URI's scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            callback.onFailure("未安装对应的支付应用");
            return;
        }
        final Application application = activity.getApplication();
        // Registered only after a successful launch. Returning to the page counts as success
        // whatever the user did in the payment app.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Compares object identity, so resumes of other activities are ignored.
                if (resumed == activity) {
                    // Unregistering first means a later resume of the same activity does not
                    // report success a second time.
                    application.unregisterActivityLifecycleCallbacks(this);
                    Map<String, String> params = new HashMap<>();
                    params.put("url", uri.toString());
                    callback.onSuccess(uri.getScheme(), params, payData);
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // Destruction before any resume just unregisters, so the caller hears nothing in
                // that case.
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    /**
     * 支付数据本身是链接，或为 JSON 时取其 url
     */
    private static Uri payUri(String payData) {
        if (TextUtils.isEmpty(payData)) {
            return null;
        }
        String text = payData.trim();
        try {
            // JSON input is replaced by its "url" field, which is "" when missing and then yields
            // no scheme. Text that is not JSON stays as the trimmed link.
            text = new JSONObject(text).optString("url");
        } catch (JSONException e) {
            // 不是 JSON，按链接处理
        }
        Uri uri = Uri.parse(text);
        // A URI without a scheme is treated as unrecognized and returns null.
        return TextUtils.isEmpty(uri.getScheme()) ? null : uri;
    }
}
