/*
 * String helpers for web addresses: adding app id and version parameters, joining lists with
 * optional encoding, parsing integers leniently, and URL-encoding in UTF-8.
 */
package com.dh.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 描述：网页地址拼接
 */
public class UrlUtils {

    /**
     * 给网页地址加上 app_id 和 version（应用版本名），已有查询串时用 '&' 接上，否则用 '?'。
     * 空地址原样返回。
     */
    public static String appendParams(Context context, String url, int appId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String params = "app_id=" + appId + "&version=" + encode(Utils.getVerName(context));
        // Searches the whole string for '?'. So page.html?x=1 with appId 7 becomes
        // page.html?x=1&app_id=7&version= followed by the encoded version name.
        return url + (url.contains("?") ? "&" : "?") + params;
    }

    public static String buildUrl(Context context, String url, int appId) {
        return appendParams(context, url, appId);
    }

    /**
     * 用 separator 把各项连起来；encode 为 true 时每一项先做 UTF-8 URL 编码
     */
    public static String join(List<String> list, String separator, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // With encode true, ["a b", "c"] joined with "," gives "a+b,c", because URLEncoder
            // writes spaces as '+'. An empty list gives "".
            sb.append(encode ? encode(list.get(i)) : list.get(i));
        }
        return sb.toString();
    }

    /**
     * 不是整数（含 null）时为 0
     */
    public static int toInt(String value) {
        try {
            // Leading and trailing spaces are trimmed first, so " 42 " gives 42. "4.2" and null
            // both end in the catch.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String encode(String value) {
        try {
            // A null value becomes "", so a missing version name encodes as nothing.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
