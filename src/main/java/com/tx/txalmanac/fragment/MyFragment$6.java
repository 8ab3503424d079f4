package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.utils.UrlDispatcher;

class MyFragment$6 implements OnItemClickListener {
    final MyFragment fragment;

    MyFragment$6(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // the position indexes headerItems directly, so the list must match the header adapter's
        // contents
        UrlDispatcher.openItem(fragment.mContext, fragment.headerItems.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // returning false leaves long clicks unconsumed
        return false;
    }
}
