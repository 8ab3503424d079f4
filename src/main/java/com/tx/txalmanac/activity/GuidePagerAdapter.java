/*
 * View-based pager for the guide: each page is a new ImageView created in instantiateItem and
 * removed in destroyItem, and the view itself serves as the page key.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页：每页一张全屏图片，顺序即 imageIds 的顺序
 */
class GuidePagerAdapter extends PagerAdapter {

    final GuideActivity activity;
    private final Context context;
    /**
     * Drawable resource ids in page order; the page count follows the size of this list.
     */
    private final List<Integer> imageIds;

    GuidePagerAdapter(GuideActivity activity, Context context, List<Integer> imageIds) {
        this.activity = activity;
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the same ImageView it added, so the key and
        // the view are one object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page while keeping the aspect ratio, trimming whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageIds.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
