/*
 * Lazily builds one bold serif Typeface and hands the same instance to every caller in the
 * process.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 黄历、日历标题的农历大字所用字体（粗衬线体），进程内共用一份
 */
public class FontManager {

    private static final FontManager INSTANCE = new FontManager();

    private Typeface typeface;

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(Context context) {
        // The context is not used. The typeface is created from the system serif family on the
        // first call and reused after that.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        }
        return typeface;
    }
}
