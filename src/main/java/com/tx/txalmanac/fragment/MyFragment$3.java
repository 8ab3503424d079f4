package com.tx.txalmanac.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

/**
 * binds a card from item_card: the image goes through ImageLoader and the title is set as text
 */
class MyFragment$3 extends CommonAdapter<BaseCSItem> {
    final MyFragment fragment2;

    MyFragment$3(MyFragment fragment, Context context, int layoutId, List<BaseCSItem> datas) {
        super(context, layoutId, datas);
        this.fragment2 = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, BaseCSItem item, int position) {
        final ImageView iv = (ImageView) holder.getView(R.id.iv);
        final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        // item.getImage() is handed to ImageLoader as is, whether empty or null
        ImageLoader.load(mContext, item.getImage(), iv);
        tv_title.setText(item.getTitle());
    }
}
