/*
 * Pages through a list of image sources in a ViewPager, each page holding a zoomable
 * SubsamplingScaleImageView. Strings starting with "http" are fetched as a Bitmap through
 * ImageLoader and handed over when ready. Any other string goes straight to the view as a URI, and
 * both paths end in applyImage.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tx.txalmanac.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> imageUrls = null;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * 200 dp in pixels, e.g. 600 at density 3.
     */
    private int imageWidth;

    public ImagePagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageWidth = (int) (200 * DensityUtils.getDensity(activity));
        imageUrls = urls;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged, so
        // all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.ts_alc_image, null);
        final SubsamplingScaleImageView imageView = view
                .findViewById(R.id.image);
        // Allows zooming up to fifteen times the base scale.
        imageView.setMaxScale(15.0f);
        imageView.setZoomEnabled(true);
        imageView.setMinimumScaleType(3);
        // The prefix check matches "https" too, so both schemes take the bitmap path, and the view
        // is filled later in onResourceReady.
        if (imageUrls.get(position).startsWith("http")) {
            ImageLoader.loadBitmap(activity, imageUrls.get(position),
                    new SimpleTarget<Bitmap>() {

                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            loadImageBitmap(imageView, resource);
                        }


                    });

        } else {
            loadImageUri(imageView, imageUrls.get(position));
        }
        // The page view itself is returned as the key, matching the identity test in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    /**
     * 加载图片
     */
    private void applyImage(SubsamplingScaleImageView imageView, String imgUr, Bitmap bmp) {

        // A non-empty URI wins over the bitmap; if both are missing, the view is left untouched.
        if (!TextUtils.isEmpty(imgUr)) {
            imageView.setMinimumScaleType(3);
            imageView.setImage(ImageSource.uri(imgUr));
        } else if (bmp != null) {
            imageView.setMinimumScaleType(3);
            imageView.setImage(ImageSource.bitmap(bmp));
        }
    }

    private void loadImageUri(SubsamplingScaleImageView imageView, String imgurl) {
        applyImage(imageView, imgurl, null);
    }

    private void loadImageBitmap(SubsamplingScaleImageView imageView, Bitmap image) {
        applyImage(imageView, null, image);
    }

}
