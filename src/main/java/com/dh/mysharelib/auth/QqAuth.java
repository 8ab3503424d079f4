/*
 * Wraps the QQ SDK's Tencent instance to run a login and hand the resulting token and openid to an
 * AuthListener. The constructor creates the SDK instance. login installs a QqUiListener subclass
 * and starts the SDK flow. The host activity must forward its onActivityResult here so the SDK can
 * deliver the result to that same listener. logout releases the SDK and sets both the instance and
 * the activity to null.
 */
package com.dh.mysharelib.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dh.mysharelib.listener.AuthListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqAuth {

    public Tencent tencent = null;

    private Activity activity;
    private IUiListener uiListener;


    /**
     * The SDK instance gets the application context, while the activity itself is kept for login.
     */
    public QqAuth(Activity activity, String qqAppId) {
        tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
        this.activity = activity;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void login(final AuthListener listener) {
        // Kept in a field because onActivityResult must pass this same instance to
        // Tencent.onActivityResultData.
        uiListener = new QqUiListener(this) {
            @Override
            protected void handleJson(JSONObject values) {
                try {
                    String token = values.getString("access_token");
                    String expires = values.getString("expires_in");
                    String openId = values.getString("openid");
                    // The session is stored in the SDK and the listener told only when all three
                    // values are non-empty. A missing key throws JSONException, which the empty
                    // catch absorbs, so in that case the listener is not called.
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                            && !TextUtils.isEmpty(openId)) {
                        tencent.setAccessToken(token, expires);
                        tencent.setOpenId(openId);

                        if (listener != null) {
                            listener.onAuthComplete(token, openId);
                        }
                    }
                } catch (Exception e) {
                }
                Log.d("dh", "values received");
            }

            @Override
            public void onError(UiError error) {
                super.onError(error);
                Log.d("dh", error.errorDetail);
                Log.d("dh", error.errorMessage);
                Log.d("dh", "errorCode:" + error.errorCode);
            }
        };
        tencent.login(activity, "all", uiListener);
    }


    public void logout() {
        if (tencent != null) {
            // After releasing, the field is nulled so a repeated logout skips the release.
            tencent.releaseResource();
            tencent = null;
        }
        activity = null;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

}
