package com.tx.txalmanac.activity;

import android.graphics.Color;
import android.text.TextUtils;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

/**
 * Over the first 150dp of scroll, fades the header and status-bar placeholder from transparent to
 * the color e35c57. Beyond that, both are set to white.
 */
class BeiwangluDetailActivity$1 implements com.tx.txalmanac.view.ScrollListener {
    final BeiwangluDetailActivity activity;

    BeiwangluDetailActivity$1(BeiwangluDetailActivity activity) {
        this.activity = activity;
    }

    // 根据滚动距离逐渐改变标题栏背景的透明度
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // At density 2, 150dp is 300px, so scrolling to t of 300 or more turns both views white.
        float top_height = DensityUtils.dip2pxFloat(activity.context, 150);
        if (t >= top_height) {
            activity.mLayoutHeader.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.mViewStatusBarPlace.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            // Alpha grows with scroll: t = 150 of 300px gives 127, hex 7f, color #7fe35c57. A
            // negative t keeps the alpha at 00.
            float v = ((float) t / top_height) * 255;
            String s_v = "00";
            if (v >= 0) {
                s_v = Integer.toHexString((int) v);
                if (TextUtils.isEmpty(s_v)) {
                    s_v = "00";
                } else if (s_v.length() == 1) {
                    // A single hex digit is padded so the string stays an 8-digit ARGB color, so 9
                    // becomes 09.
                    s_v = "0" + s_v;
                }
            }

            activity.mLayoutHeader.setBackgroundColor(Color.parseColor("#" + s_v + "e35c57"));
            activity.mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + s_v + "e35c57"));
        }
    }
}
