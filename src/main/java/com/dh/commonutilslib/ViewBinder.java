package com.dh.commonutilslib;

import android.app.Activity;

import butterknife.ButterKnife;

/**
 * 绑定 Activity 中用 @BindView 标注的控件
 */
public class ViewBinder {

    public static void bind(Activity activity) {
        ButterKnife.bind(activity);
    }
}
