/*
 * Builds, without showing it, a two-button MaterialDialog whose title and content use the app's
 * text color.
 */
package com.tx.txalmanac.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tx.txalmanac.R;

/**
 * Dialog Util
 */
public class DialogUtil {
    /**
     * 生成dialog
     * @param context
     * @param title
     * @param content
     * @param positive
     * @param negative
     * @param onpositive
     * @param onnegative
     * @return
     */
    public static MaterialDialog createDialog(Context context, String title, String content, String positive, String negative, MaterialDialog.SingleButtonCallback onpositive, MaterialDialog.SingleButtonCallback onnegative){
        // The positive label and onpositive go on the builder's negative button in the theme text
        // color, while the negative label and onnegative go on its positive button in the
        // background color; each label keeps the callback passed alongside it.
        return new MaterialDialog.Builder(context)
                .title(title)
                .titleColor(context.getResources().getColor(R.color.text_color))
                .content(content)
                .contentColor(context.getResources().getColor(R.color.text_color))
                .negativeText(positive)
                .negativeColor(context.getResources().getColor(R.color.theme_text_color))
                .onNegative(onpositive)
                .positiveText(negative)
                .positiveColor(context.getResources().getColor(R.color.backgroundColor))
                .onPositive(onnegative)
                .build();
    }
}
