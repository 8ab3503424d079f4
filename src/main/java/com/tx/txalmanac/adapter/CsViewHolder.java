/*
 * Holds the title and cover of one ad row in MixedFeedAdapter and turns a click on the row into a
 * listener call with the ad item.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class CsViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    ImageView coverImage;
    View rootView;

    final MixedFeedAdapter adapter;

    public CsViewHolder(MixedFeedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        titleText = (TextView) view.findViewById(R.id.ad_title_text);
        coverImage = (ImageView) view.findViewById(R.id.ad_cover_image);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position tagged in onBindViewHolder. For p % 6 == 5 it picks ad (p -
                // 5) / 6 modulo the ad count, e.g. row 11 with one ad gives ad 0.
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
