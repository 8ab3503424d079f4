package com.tx.txalmanac.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.n;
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
    public static MaterialDialog createDialog(Context context, String title, String content, String positive, String negative, n onpositive, n onnegative){
        // Returns a new dialog on every call. The colours are read from the given context's
        // resources each time, so they follow that context.
        return new MaterialDialog.Builder(context)
                .a(title)
                .a(context.getResources().getColor(R.color.text_color))
                .b(content)
                .b(context.getResources().getColor(R.color.text_color))
                .d(positive)
                .d(context.getResources().getColor(R.color.theme_text_color))
                .b(onpositive)
                .c(negative)
                .c(context.getResources().getColor(R.color.backgroundColor))
                .a(onnegative)
                .b();
    }
}
