/*
 * Web page screen that reuses BaseWebActivity with the activity_web layout.
 */
package com.tx.txalmanac.activity;

import com.tx.txalmanac.R;

public class WebActivity extends BaseWebActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
