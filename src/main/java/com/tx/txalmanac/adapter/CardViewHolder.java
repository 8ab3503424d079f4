/*
 * Looks up the views of one card row once, when the holder is created. Binding code can then set
 * the title, source, time, cover, avatar icon, divider, footer, spacer and side images without
 * repeated findViewById calls.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only the two side images are final; the other fields are plain package-private references
     * that binding code may reassign.
     */
    final ImageView leftImage;
    final ImageView rightImage;
    TextView titleText;
    TextView sourceText;
    TextView timeText;
    ImageView coverImage;
    View divider;
    ImageView iconImage;
    View footerLayout;
    View spacerView;

    public CardViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.image_cover);
        titleText = itemView.findViewById(R.id.title_text);
        sourceText = itemView.findViewById(R.id.source_text);
        iconImage = itemView.findViewById(R.id.avatar_image);
        timeText = itemView.findViewById(R.id.time_text);
        divider = itemView.findViewById(R.id.divider_line);
        footerLayout = itemView.findViewById(R.id.layout_footer);
        spacerView = itemView.findViewById(R.id.image_spacer);
        leftImage = itemView.findViewById(R.id.image_left);
        rightImage = itemView.findViewById(R.id.image_right);
    }
}
