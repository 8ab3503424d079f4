/*
 * Holds the four quick-query buttons, found by id once. They are plain Views, so the adapter only
 * attaches click handlers to them.
 */
package com.tx.txalmanac.adapter;

import android.view.View;

import com.tx.txalmanac.R;

/**
 * 吉日查询卡片：嫁娶、开市、搬家三个快捷查询和全部分类入口
 */
class QuickActionHolder extends BaseHolder {
    View marryButton;
    View openButton;
    View moveButton;
    View categoryButton;

    QuickActionHolder(View itemView) {
        super(itemView);
        marryButton = itemView.findViewById(R.id.tv_marry);
        openButton = itemView.findViewById(R.id.tv_kaiye);
        moveButton = itemView.findViewById(R.id.tv_banjia);
        categoryButton = itemView.findViewById(R.id.tv_all);
    }
}
