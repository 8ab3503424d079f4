/*
 * Base IUiListener for QQ login: onComplete casts the SDK result to a JSONObject and passes it to
 * handleJson, which subclasses override, while error and cancel do nothing unless overridden.
 */
package com.dh.mysharelib.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUiListener implements IUiListener {
    final QqAuth owner;

    QqUiListener(QqAuth qqAuth) {
        owner = qqAuth;
    }

    // Meant to be overridden; the base form only calls itself.
    protected void handleJson(JSONObject values) {
        handleJson(values);
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object obj) {
        // The cast throws ClassCastException if the SDK passes anything other than a JSONObject.
        handleJson((JSONObject) obj);
    }
}
