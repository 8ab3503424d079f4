/*
 * Holds the hour grid as a nested RecyclerView, plus eight text views for the chosen hour's
 * details. All of them are found by id once, at creation, so binding needs no lookups.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 时辰吉凶卡片：十二时辰网格，以及所选时辰的冲煞、五行、生肖和养生宜忌
 */
class ShichenHolder extends BaseHolder {
    RecyclerView recyclerView;
    TextView titleText;
    TextView detailText;
    TextView wuxingText;
    TextView zodiacText;
    TextView nourishTitle;
    TextView qiguanText;
    TextView yiText;
    TextView jiText;

    ShichenHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        titleText = (TextView) itemView.findViewById(R.id.tv_shichen_title);
        detailText = (TextView) itemView.findViewById(R.id.tv_shichen_content);
        wuxingText = (TextView) itemView.findViewById(R.id.tv_shichen_wuxing);
        zodiacText = (TextView) itemView.findViewById(R.id.tv_shichen_zodiac);
        nourishTitle = (TextView) itemView.findViewById(R.id.tv_yangsheng_shichen);
        qiguanText = (TextView) itemView.findViewById(R.id.tv_dangling_qiguan);
        yiText = (TextView) itemView.findViewById(R.id.tv_shichen_yi);
        jiText = (TextView) itemView.findViewById(R.id.tv_shichen_ji);
    }
}
