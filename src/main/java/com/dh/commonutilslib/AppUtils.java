/*
 * A grab bag of helpers: finding a ViewPager page Fragment by its tag, formatting seconds as
 * minutes and seconds, reading the version name, and launching the store, a mail app or a QQ chat
 * through implicit intents. The three launchers share start, which adds NEW_TASK and swallows a
 * missing handler.
 */
package com.dh.commonutilslib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * FragmentPagerAdapter 在 ViewPager(viewPagerId) 第 position 页放入的 Fragment，未创建时为 null
     */
    public static Fragment getViewPagerFragment(FragmentManager fm, int viewPagerId, int position) {
        // Relies on FragmentPagerAdapter's tag form android:switcher:<viewId>:<itemId>, where
        // itemId equals position unless the adapter overrides getItemId.
        return fm.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    /**
     * findPagerFragment and getFragment are alternate names for this same lookup.
     */
    public static Fragment findPagerFragment(FragmentManager fm, int viewPagerId, int position) {
        return getViewPagerFragment(fm, viewPagerId, position);
    }

    public static Fragment getFragment(FragmentManager fm, int viewPagerId, int position) {
        return getViewPagerFragment(fm, viewPagerId, position);
    }

    /**
     * 秒数格式化为 mm:ss，如 65 为 "01:05"
     */
    public static String formatDuration(long seconds) {
        // Minutes are not capped: 3600 seconds gives "60:00" and 5999 gives "99:59".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long seconds) {
        return formatDuration(seconds);
    }

    /**
     * 当前安装版本的 versionName，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isXiaomiDevice() {
        return RomUtils.isXiaomi();
    }

    /**
     * 打开应用市场中 packageName 的详情页（去评分）
     */
    public static void openAppMarket(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * 打开邮件应用，收件人为 address
     */
    public static void sendEmail(Context context, String address) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * 打开 QQ 与 qq 号码的临时会话
     */
    public static void startQQChat(Context context, String qq) {
        // The address uses QQ's own URI scheme. Without QQ installed, start finds no handler and
        // does nothing.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    // 没有能处理的应用时不做任何事
    private static void start(Context context, Intent intent) {
        // NEW_TASK lets non-Activity contexts, such as the application context, launch these
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
