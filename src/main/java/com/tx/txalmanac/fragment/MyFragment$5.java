package com.tx.txalmanac.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

/**
 * binds a header entry from item_header in the same way as MyFragment$3
 */
class MyFragment$5 extends CommonAdapter<BaseCSItem> {
    final MyFragment fragment2;

    MyFragment$5(MyFragment fragment, Context context, int layoutId, List<BaseCSItem> datas) {
        super(context, layoutId, datas);
        this.fragment2 = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, BaseCSItem item, int position) {
        // these literal resource ids must name the image and title views in item_header, or the
        // casts fail
        final ImageView iv = (ImageView) holder.getView(2131296593);
        final TextView tv_title = (TextView) holder.getView(2131297143);
        ImageLoader.load(mContext, item.getImage(), iv);
        tv_title.setText(item.getTitle());
    }
}
