package com.tx.txalmanac.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.utils.UrlDispatcher;

class MyFragment$4 implements OnItemClickListener {
    final MyFragment fragment;

    MyFragment$4(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // the position indexes cardItems directly, so the list must still match what the adapter
        // shows
        UrlDispatcher.openItem(fragment.mContext, fragment.cardItems.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // returning false leaves long clicks unconsumed
        return false;
    }
}
