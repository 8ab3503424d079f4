/*
 * Extends the SmartRefreshLayout library's classic pull-down header and, in its one constructor,
 * sets the header's primary color from the app's colorPrimary resource.
 */
package com.tx.txalmanac.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.txalmanac.R;

/**
 * “我的”页的下拉刷新头：底色和页面顶部一致
 */
public class MyClassicsHeader extends ClassicsHeader {

    public MyClassicsHeader(Context context) {
        super(context);
        setPrimaryColor(context.getResources().getColor(R.color.colorPrimary));
    }
}
