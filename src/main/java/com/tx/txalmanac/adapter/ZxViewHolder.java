/*
 * Holds the title, source, hit count and cover of one news row in MixedFeedAdapter and turns a
 * click into a listener call with the item at that row.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class ZxViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView fromText;
    TextView hitsText;
    ImageView coverImage;
    View rootView;

    final MixedFeedAdapter adapter;

    public ZxViewHolder(MixedFeedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        titleText = (TextView) view.findViewById(R.id.news_title_text);
        fromText = (TextView) view.findViewById(R.id.news_source_text);
        hitsText = (TextView) view.findViewById(R.id.hits_text);
        coverImage = (ImageView) view.findViewById(R.id.news_cover_image);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same mapping as CsViewHolder: the tagged position p counts as an ad row
                // when p % 6 == 5, otherwise it is news item p - p / 6, e.g. row 7 gives news 6.
                int position = (int) v.getTag(R.id.position);
                if (adapter.listener != null) {
                    if (position % 6 == 5) {
                        adapter.listener.onItemClick(adapter.csItems.get((position - 5) / 6 % adapter.csItems.size()));
                    } else {
                        adapter.listener.onItemClick(adapter.zxItems.get(position - position / 6));
                    }
                }
            }
        });
    }
}
