package com.tx.txalmanac.activity;

import android.graphics.Color;
import android.text.TextUtils;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.view.ScrollListener;

class BirthdayDetailActivity$2 implements ScrollListener
{
    BirthdayDetailActivity$2(BirthdayDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // The threshold is 150dp. At or beyond it the header and status bar placeholder become
        // solid pink.
        float threshold = DensityUtils.dpToPx(activity.context, 150F);
        if((float)t >= threshold)
        {
            activity.mLayoutHeader.setBackgroundColor(activity.getResources().getColor(R.color.them_pink));
            activity.mViewStatusBarPlace.setBackgroundColor(activity.getResources().getColor(R.color.them_pink));
        } else
        {
            String alphaStr = "00";
            // The alpha scales from 0 to 255 over the threshold. For example, at half the
            // threshold it is 127.5, which becomes 127, shown as "7f", giving "#7fe35c57".
            float alpha = 255F * ((float)t / threshold);
            // A negative scroll offset keeps alpha "00".
            if(alpha >= 0.0F)
            {
                alphaStr = Integer.toHexString((int)alpha);
                if(TextUtils.isEmpty(alphaStr))
                {
                    alphaStr = "00";
                } else
                {
                    // The hex value is padded to two digits, so the colour string stays a valid
                    // eight-digit #AARRGGBB.
                    if(alphaStr.length() == 1)
                        alphaStr = (new StringBuilder()).append("0").append(alphaStr).toString();
                }
            }
            activity.mLayoutHeader.setBackgroundColor(Color.parseColor((new StringBuilder()).append("#").append(alphaStr).append("e35c57").toString()));
            activity.mViewStatusBarPlace.setBackgroundColor(Color.parseColor((new StringBuilder()).append("#").append(alphaStr).append("e35c57").toString()));
        }
    }

    final BirthdayDetailActivity activity;
}
