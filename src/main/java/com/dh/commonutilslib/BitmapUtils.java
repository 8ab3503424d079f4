/*
 * Collects small UI and data helpers that do not depend on each other: starting the dialer,
 * writing plain text to the clipboard, finding a ViewPager page fragment, building colour and size
 * spans, scaling and measuring, masking phone numbers and turning JSON arrays into typed lists.
 * copyText, getColorSpannable, parseArray and toList only forward to another method here, so
 * changes belong in the target method. readAssetText builds on AssetUtils.readBytes and decodes
 * its bytes.
 */
package com.dh.commonutilslib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用小工具：文字测量、富文本、剪贴板、JSON 列表解析等
 */
public class BitmapUtils {

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The new clip replaces whatever was on the primary clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * FragmentPagerAdapter 在 ViewPager(viewPagerId) 第 position 页放入的 Fragment，未创建时为 null
     */
    public static Fragment findFragment(FragmentManager fm, int viewPagerId, int position) {
        // FragmentPagerAdapter tags each fragment it adds as android:switcher:<container id>:<item
        // id>. With the default getItemId the item id equals the position, so this lookup works
        // only while the adapter keeps that default.
        return fm.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    /**
     * 秒数格式化为 mm:ss，如 65 为 "01:05"
     */
    public static String formatTime(long seconds) {
        // Minutes are not capped at 60, so 3600 gives "60:00" and 6000 gives "100:00".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * [start, end) 的文字设为 color，字号 sizePx 像素
     */
    public static CharSequence getColorSizeSpannable(String text, int color, int sizePx, int start, int end) {
        // The colour span is set first and the size span on the same builder, so both cover the
        // same [start, end) range; start and end must lie within text or setSpan throws.
        SpannableStringBuilder ssb = getColorSpan(text, color, start, end);
        ssb.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * [start, end) 的文字设为 color
     */
    public static SpannableStringBuilder getColorSpan(String text, int color, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge of the range does not take
        // the colour.
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static CharSequence getColorSpannable(String text, int color, int start, int end) {
        return getColorSpan(text, color, start, end);
    }

    /**
     * 宽 width、高 height 的图片按屏幕宽度等比缩放后的高度
     */
    public static int getScaledHeight(Context context, int width, int height) {
        return getScaledHeight(context.getResources().getDisplayMetrics().widthPixels, width, height);
    }

    /**
     * 宽 width、高 height 的图片缩放到宽 targetWidth 后的高度
     */
    public static int getScaledHeight(int targetWidth, int width, int height) {
        // Widening to long before multiplying avoids int overflow for large sizes, and the result
        // is truncated: targetWidth 1080 with a 750×1334 image gives 1440720 / 750 = 1920. A width
        // of 0 throws ArithmeticException.
        return (int) ((long) targetWidth * height / width);
    }

    /**
     * 文字在 paint 下的实际绘制高度
     */
    public static float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        // getTextBounds gives the tight box around the drawn glyphs, so text with descenders or
        // accents measures taller than text without them.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static float getTextWidth(String text, Paint paint) {
        // measureText returns the advance width, which can differ slightly from the width of the
        // glyph bounds.
        return paint.measureText(text);
    }

    /**
     * 手机号中间四位打码，如 13812345678 为 138****5678；不足 11 位原样返回
     */
    public static String maskMobile(String mobile) {
        // Only the length is checked, so a longer string is masked too: the characters at indices
        // 3 to 6 become four asterisks and everything from index 7 on is kept.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static <T> List<T> parseArray(JSONArray array, Class<T> clazz) {
        return parseList(array, clazz);
    }

    /**
     * JSON 数组的每个元素用 Gson 解析成 clazz
     */
    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            // optString turns each element into its JSON text, so an object element becomes its
            // serialized form for Gson to parse; an empty array gives an empty list.
            list.add(gson.fromJson(array.optString(i), clazz));
        }
        return list;
    }

    /**
     * assets 中文本文件（UTF-8）的内容，读取失败返回 null
     */
    public static String readAssetText(Context context, String fileName) {
        byte[] bytes = AssetUtils.readBytes(context, fileName);
        if (bytes == null) {
            return null;
        }
        try {
            // The UnsupportedEncodingException branch exists only because this String constructor
            // declares it; Java always supports UTF-8.
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static <T> ArrayList<T> toList(JSONArray array, Class<T> clazz) {
        return parseList(array, clazz);
    }
}
