/*
 * Opens a URL in an app that accepts browsable view links, in a new task so any Context works, and
 * only logs the error when no such app is installed.
 */
package com.dh.commonutilslib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统浏览器
 */
public class BrowserUtils {

    /**
     * 用系统浏览器打开 url；没有浏览器时不做任何事
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
