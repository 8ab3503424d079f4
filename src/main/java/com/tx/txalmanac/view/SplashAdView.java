/*
 * Full-screen image ad with a skip label. loadAd fetches the image through Glide and, once it
 * arrives, shows it, starts a countdown on this view's message queue and tells the listener. The
 * countdown runnable reposts itself once a second until it reaches zero and then reports
 * onAdFinish. Taps on the image or the label only report to the listener and do not stop the
 * countdown; release() clears the listener and removes the pending tick.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tx.txalmanac.bean.SplashAdData;

/**
 * 开屏图片广告：全屏图片加右上角"跳过"倒计时，倒计时结束算展示完成
 */
public class SplashAdView extends FrameLayout {
    /**
     * 展示秒数
     */
    private static final int SHOW_SECONDS = 3;

    private ImageView mIvAd;
    private TextView mTvSkip;
    private SplashAdListener listener;
    /**
     * Seconds still to show. The label reads 3, then 2, then 1, and onAdFinish fires about three
     * seconds after the image appears.
     */
    private int secondsLeft;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // The count drops before the check, so the third tick reaches 0 and ends the loop
            // without reposting.
            secondsLeft--;
            if (secondsLeft <= 0) {
                if (listener != null) {
                    listener.onAdFinish();
                }
            } else {
                mTvSkip.setText("跳过 " + secondsLeft);
                postDelayed(this, 1000);
            }
        }
    };

    public SplashAdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIvAd = new ImageView(context);
        mIvAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        addView(mIvAd, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int margin = dp2px(16);
        mTvSkip = new TextView(context);
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setBackgroundColor(0x66000000);
        mTvSkip.setPadding(dp2px(12), dp2px(4), dp2px(12), dp2px(4));
        mTvSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        // Pinned to the top end corner, and drawn above the full-size image because it is added
        // after it.
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // 留出状态栏高度
        skipParams.setMargins(margin, margin * 2, margin, margin);
        addView(mTvSkip, skipParams);
    }

    /**
     * 加载广告图，成功后回调 onAdShow 并开始倒计时；失败时回调 onAdFinish
     */
    public void loadAd(SplashAdData data, SplashAdListener adListener) {
        // A second call replaces the listener that every callback reads.
        this.listener = adListener;
        Glide.with(getContext()).asBitmap().load(data.getImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // An image that arrives after release() is not shown and starts no countdown.
                if (listener == null) {
                    return;
                }
                mIvAd.setImageBitmap(resource);
                secondsLeft = SHOW_SECONDS;
                mTvSkip.setText("跳过 " + secondsLeft);
                listener.onAdShow();
                postDelayed(countDown, 1000);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onAdFinish();
                }
            }
        });
    }

    /**
     * 停止倒计时，之后不再回调
     */
    public void release() {
        // Clearing the listener also turns a later Glide result or failure into a no-op.
        listener = null;
        removeCallbacks(countDown);
    }

    private int dp2px(float dp) {
        // The result is truncated to an int, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
