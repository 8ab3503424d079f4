/*
 * Builds the request parameters for each account call of the login service and hands them to one
 * of two senders: registration, social and mobile login, SMS codes, profile reads and edits,
 * binding and logout. postRequest adds app_id to the map and sends it through ApiClient.getPlain.
 * signedRequest also stamps a request_time in seconds, copies app_id and request_time into the URL
 * query, and posts the map as a form through postFormPlain. Every method returns the rx
 * Subscription of the call and reports through the supplied ResultCallback. Both senders write
 * into the map they receive, so a caller's map comes back changed.
 */
package com.tx.loginmodule.api;

import android.text.TextUtils;

import com.dh.commonlibrary.net.ApiClient;
import com.dh.commonlibrary.net.ResultCallback;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.loginmodule.bean.ExtendItem;
import com.tx.loginmodule.bean.SMSBean;
import com.tx.loginmodule.storage.UserDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * API
 */

public class LoginApi {

    /**
     * 注册账户
     */
    public static Subscription register(int app_id, String username, String pwd, String pwdconfirm, int aulogin, String mobile, ResultCallback<String> callback) {
        // Goes through signedRequest, so app_id and request_time end up both in the posted form
        // and in the URL query.
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("mobile", mobile);
        map.put("pwdconfirm", pwdconfirm);
        map.put("aulogin", aulogin);
        return signedRequest(app_id, "v1/pass.user/register.html", map, callback);
    }

    /**
     * 账号授权登录
     */
    public static Subscription authorizeLogin(int app_id, String openid, String appid, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("appid", appid);
        // Uses postRequest, so only app_id is added and no request_time is sent.
        return postRequest(app_id, "v1/pass.login/authorize.html", map, callback);
    }

    /**
     * 绑定账号
     */
    public static Subscription bindAuthorize(int app_id, String openid, String appid, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("appid", appid);
        return postRequest(app_id, "v1/pass.authorize/bind.html?is_need_access_token=1", map, callback);
    }

    /**
     * 获取用户信息
     */
    public static Subscription getUserInfo(int app_id, ResultCallback<String> callback) {
        // A fresh map is passed because postRequest writes app_id into whatever map it gets.
        return postRequest(app_id, "v1/pass.user/info.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * 手机登录
     */
    public static Subscription loginByMobile(int app_id, String captcha, String mobile, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("captcha", captcha);
        map.put("mobile", mobile);
        return postRequest(app_id, "v1/pass.login/mobile.html", map, callback);
    }

    /**
     * 上传图像
     */
    public static Subscription uploadAvatar(int app_id, String base64, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", base64);
        // The base64 image text travels as the form field data; the URL already has a query, so
        // signedRequest joins its extras with &.
        return signedRequest(app_id, "v1/pass.avatar/base64.html?is_need_access_token=1", map, callback);
    }

    /**
     * 发送短信验证码
     */
    public static Subscription sendVerificationCode(int app_id, String mobile, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        // For app 25 the template and driver come from the local SMS table looked up with the code
        // "86". If that lookup finds nothing, the fixed template "16098" and driver "Sendcloud"
        // are used.
        if (25 == app_id) {
            SMSBean smsBean = UserDatabase.findSmsTemplate("86");
            if (smsBean == null) {
                map.put("template", "16098");
                map.put("driver", "Sendcloud");
            } else {
                map.put("template", smsBean.getTemplate());
                map.put("driver", smsBean.getDriver());
            }
        } else {
            // 短信发送参数
            String driver = SpUtils.getInstance().getString("m_driver");
            // Other apps read driver and template from the preference keys m_driver and
            // m_template. Each falls back on its own, so a stored driver with no stored template
            // sends that driver with template "16098".
            if (!TextUtils.isEmpty(driver)) {
                map.put("driver", driver);
            } else {
                map.put("driver", "Sendcloud");
            }
            // 短信模板ID
            String template = SpUtils.getInstance().getString("m_template");
            if (!TextUtils.isEmpty(template)) {
                map.put("template", template);
            } else {
                map.put("template", "16098");
            }
        }
        return postRequest(app_id, "v1/pass.login/sendVerificationCode.html", map, callback);
    }

    /**
     * 验证短信验证码
     */
    public static Subscription checkVerificationCode(int app_id, String mobile, String verificationCode, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        // String.valueOf on a String argument turns a null code into the text "null" rather than
        // omitting the field.
        map.put("code", String.valueOf(verificationCode));
        return postRequest(app_id, "v1/pass.login/verificationCheck.html", map, callback);
    }

    /**
     * 检测手机号
     */
    public static Subscription checkMobile(int app_id, String mobile, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        return postRequest(app_id, "v1/pass.verification/mobile.html", map, callback);
    }

    /**
     * 短信验证码验证
     */
    public static Subscription verifyCode(int app_id, String mobile, String smscode, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("code", smscode);
        // Same endpoint as checkVerificationCode but with the is_need_access_token=1 query, and
        // the code is put in as given.
        return postRequest(app_id, "v1/pass.login/verificationCheck.html?is_need_access_token=1", map, callback);
    }

    /**
     * 检测用户名
     */
    public static Subscription checkUsername(int app_id, String username, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        return postRequest(app_id, "v1/pass.verification/username.html", map, callback);
    }

    /**
     * 检测绑定（是否已绑定）
     */
    public static Subscription isAppIdBound(int app_id, String appid, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        return postRequest(app_id, "v1/pass.helper/isAppIdBind.html?is_need_access_token=1", map, callback);
    }

    /**
     * 解绑
     */
    public static Subscription unbind(int app_id, String openid, String appid, ResultCallback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("appid", appid);
        return postRequest(app_id, "v1/pass.authorize/unBind.html?is_need_access_token=1", map, callback);
    }

    /**
     * 获取更多的用户信息
     */
    public static Subscription getOtherInfo(int app_id, ResultCallback<String> callback) {
        return postRequest(app_id, "v1/pass.other/info.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * 保存扩展信息
     */
    public static Subscription saveExtendInfo(int app_id, String sign_key, List<ExtendItem> title, ResultCallback<String> callback) {
        // Each item is sent as three form fields, title[i][title], title[i][key] and
        // title[i][value]. A sign_string is also built from the same values: "title=[" + the
        // joined item parts + "]". With an empty list no item fields are sent, and sign_string is
        // "title=[" plus whatever UrlUtils.join returns for an empty list, then "]".
        Map<String, Object> map = new HashMap<>();
        StringBuilder primary = new StringBuilder("title=[");
        List<String> first = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            ExtendItem item = title.get(i);
            map.put("title[" + i + "][title]", item.getTitle());
            map.put("title[" + i + "][key]", item.getKey());
            map.put("title[" + i + "][value]", item.getValue());

            // For item 0 with title A, key k and value v, second holds "title=A", "key=k",
            // "value=v". These are joined with sign_key and wrapped as "0=[...]".
            List<String> second = new ArrayList<>();
            second.add("title=" + item.getTitle());
            second.add("key=" + item.getKey());
            second.add("value=" + item.getValue());

            String secondString = UrlUtils.join(second, sign_key, true);
            first.add(i + "=[" + secondString + "]");
        }
        // The outer join uses false where the inner one used true; UrlUtils.join decides how that
        // flag changes the result.
        String firstString = UrlUtils.join(first, sign_key, false);
        primary.append(firstString).append("]");
        map.put("sign_string", primary.toString());
        return signedRequest(app_id, "v1/pass.other/save.html?is_need_access_token=1", map, callback);
    }

    /**
     * 编辑用户信息
     */
    public static Subscription editUserInfo(int app_id, Map<String, Object> map, ResultCallback<String> callback) {
        // The caller's map is sent as the form body and gets app_id and request_time added to it.
        return signedRequest(app_id, "v1/pass.user/edit.html?is_need_access_token=1", map, callback);
    }


    /**
     * 注销
     */
    public static Subscription logout(int app_id, ResultCallback<String> callback) {
        // Sent through signedRequest with an empty form body, so the posted fields are only app_id
        // and request_time.
        return signedRequest(app_id, "v1/pass.login/logout.html?is_need_access_token=1", new HashMap<String, Object>(), callback);
    }

    /**
     * The callback is a raw ResultCallback, so any result type passes here. app_id is stored as a
     * String in the map.
     */
    public static Subscription postRequest(int app_id, String url, Map<String, Object> map, ResultCallback callback) {
        map.put("app_id", String.valueOf(app_id));
        return ApiClient.getInstance().getPlain(url, map, callback);
    }

    public static Subscription signedRequest(int app_id, String url, Map<String, Object> map, ResultCallback callback) {
        map.put("app_id", String.valueOf(app_id));
        // Unix time in whole seconds, for example 1700000000123 ms becomes 1700000000. The same
        // value goes into the map and the URL so both agree.
        long time = System.currentTimeMillis() / 1000;
        map.put("request_time", String.valueOf(time));
        // "v1/pass.other/save.html?is_need_access_token=1" becomes
        // "...?is_need_access_token=1&app_id=25&request_time=1700000000". A path with no "?"
        // starts its query with ?app_id=.
        if (url.contains("?")) {
            url += "&app_id=" + app_id + "&request_time=" + time;
        } else {
            url += "?app_id=" + app_id + "&request_time=" + time;
        }
        return ApiClient.getInstance().postFormPlain(url, map, callback);
    }
}
