/*
 * Interleaves news items with ads in one RecyclerView list, placing an ad at every sixth row and
 * cycling through the ads when there are fewer ads than slots. setData swaps both lists without
 * notifying the view, and getItemCount sizes the list from them. onBindViewHolder tags each row
 * with its position, which the holders' click handlers read back to pick the item for the shared
 * listener.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dh.commonutilslib.ImageLoader;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;

import java.util.List;

public class MixedFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are constant int fields, so they can serve as switch case labels below.
     */
    private final int typeItem = 0;
    private final int typeAd = 1;
    /**
     * Package-private so the row holders can read the listener and both lists in their click
     * handlers.
     */
    OnItemClickListener listener;
    List<BaseCSItem> csItems;
    List<ZXItemBean> zxItems;
    private Context context;

    public MixedFeedAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<BaseCSItem> ads, List<ZXItemBean> zxItemList) {
        this.zxItems = zxItemList;
        this.csItems = ads;
    }

    @Override
    public int getItemViewType(int position) {
        // With no ads every row is news; otherwise rows 5, 11, 17 and so on are ads.
        if (csItems == null || csItems.size() == 0) return typeItem;
        if (position % 6 == 5) return typeAd;
        return typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeAd:
                holder = new CsViewHolder(this, LayoutInflater.from(context).inflate(R.layout.ts_item_ad, parent, false));
                break;
            case typeItem:
                holder = new ZxViewHolder(this, LayoutInflater.from(context).inflate(R.layout.ts_item_news, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case typeAd:
                CsViewHolder adHolder = (CsViewHolder) holder;
                adHolder.rootView.setTag(R.id.position, position);

                // Ad slots are numbered from row 5 in steps of six and wrap around the ad list,
                // e.g. row 17 is slot 2 and, with two ads, shows ad 0.
                int csPosition = (position - 5) / 6;
                BaseCSItem adItem = csItems.get(csPosition % csItems.size());

                adHolder.titleText.setText(adItem.getTitle());
                ImageLoader.loadImage(context, adItem.getImage(), adHolder.coverImage);

                break;
            case typeItem:
                ZxViewHolder zxholder = (ZxViewHolder) holder;
                zxholder.rootView.setTag(R.id.position, position);
                // Subtracts one for each sixth row before this one, e.g. row 13 gives 13 - 13 / 6
                // = 11.
                int index = position - position / 6;


                ZXItemBean item = zxItems.get(index);
                zxholder.titleText.setText(item.getTitle());
                zxholder.hitsText.setText(item.getHits() + "评");
                zxholder.fromText.setText(item.getFrom());
                ImageLoader.loadImage(context, item.getPic(), zxholder.coverImage);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (zxItems == null || zxItems.size() == 0) return 0;
        // Null ads leave only news rows.
        if (csItems == null) return zxItems.size();
        // One ad slot per five news items; ads repeat when there are fewer ads than slots, and no
        // slots exist when there are no ads. For example, 14 news and 5 ads give 2 ads and 16 rows.
        int adCount = zxItems.size() / 5;
        if (csItems.size() == 0) {
            adCount = 0;
        }
        return zxItems == null ? 0 : zxItems.size() + adCount;
    }
}
