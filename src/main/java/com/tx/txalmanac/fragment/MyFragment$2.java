package com.tx.txalmanac.fragment;

import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;

/**
 * Glide target for the ad bitmap requested in showCsItems
 */
class MyFragment$2 extends SimpleTarget {
    final MyFragment fragment;

    MyFragment$2(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        showAd((Bitmap) resource, transition);
    }

    public void showAd(Bitmap resource, Transition<? super Bitmap> transition) {
        // the ad keeps the image's aspect ratio across the available width
        final int adWidth = DensityUtils.getScreenWidth(fragment.mContext) - DensityUtils.toPx(fragment.mContext, 10f);
        final int heightAlbum = BitmapUtils.getScaledHeight(adWidth, resource.getWidth(), resource.getHeight());
        // the cast requires iv_ad's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException
        final ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) fragment.mIvAd.getLayoutParams();
        linearParams.height = heightAlbum;
        fragment.mIvAd.setLayoutParams(linearParams);
        fragment.mIvAd.setImageBitmap(resource);
    }
}
