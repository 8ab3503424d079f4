/*
 * The concrete holder that the adapters create; getConvertView returns the whole item root view.
 */
package com.dh.commonutilslib.adapter;

import android.view.View;

/**
 * 适配器实际创建的 ViewHolder，可取整个条目 View
 */
public class ViewHolder extends CommonViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
