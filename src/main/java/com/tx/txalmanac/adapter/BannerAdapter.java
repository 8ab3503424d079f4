/*
 * Pager adapter for the banner at the top of the 测算 page. instantiateItem builds one
 * centre-cropped ImageView per item, loads the item's image into it and adds it to the container.
 * The ImageView itself is the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view. Tapping a page hands its item to UrlDispatcher.openItem.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.ImageLoader;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.List;

/**
 * 测算页顶部轮播：每页一张图，点击打开对应条目
 */
public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<BaseCSItem> items;

    public BannerAdapter(Context context, List<BaseCSItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty banner with no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the click listener below opens this page's item.
        final BaseCSItem item = items.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(context, item.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlDispatcher.openItem(context, item);
            }
        });
        // Fills the pager in both directions; the image is then cropped to fit.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
