/*
 * Shows a web view that was prepared elsewhere and handed over through the static webView field,
 * inside a container. It can close itself after close_time seconds, and it finishes at once if no
 * web view was handed over. onDestroy tears the web view down and clears the field, so each
 * handed-over view serves one launch. finish plays the pop-out animation.
 */
package com.tx.txalmanac.activity;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.dh.commonutilslib.MemoryUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.MainHandler;
import com.tx.txalmanac.utils.WebViewHelper;

public class PopWindowActivity extends BaseWebActivity {

    @BindView(R.id.layout_container)
    FrameLayout mLayoutContainer;
    /**
     * Must be set before this activity starts. initViews reads it and onDestroy nulls it.
     */
    public static BridgeWebView webView = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_popwindow;
    }


    @Override
    public void initViews() {
        long closeTime = getIntent().getLongExtra("close_time", 0);

        onStart2();
        if (webView != null) {
            mLayoutContainer.addView(webView);
        } else {
            finish();
        }
        // close_time is in seconds and is converted to milliseconds: 5 gives a 5000 ms delay. A
        // value of 0 or less means no auto-close.
        if (closeTime > 0) {
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, closeTime * 1000);
        }

    }

    @Override
    protected void onDestroy() {

        // The web view is destroyed before the static reference is dropped. super.onDestroy runs
        // last.
        WebViewHelper.destroy(webView);
        MemoryUtils.release();
        System.gc();
        webView = null;
        super.onDestroy();
    }



    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.float_pop_in, R.anim.float_pop_out);
    }


}
