/*
 * Adds setters that fetch a child through the cached getView and cast it, so the id must name a
 * TextView or ImageView in the item layout.
 */
package com.dh.commonutilslib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder：按 id 取控件并设置文字、图片
 */
public class CommonViewHolder extends ItemViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }
}
