/*
 * Caches the five text views of the day-pillar card. They are looked up by id once, at creation,
 * so binding code sets them directly.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 日柱干支卡片：天干、地支、纳音五行、幸运生肖和二十八星宿
 */
class GanzhiHolder extends BaseHolder {
    TextView dayStemText;
    TextView dayBranchText;
    TextView naYinText;
    TextView luckyText;
    TextView starText;

    GanzhiHolder(View itemView) {
        super(itemView);
        dayStemText = (TextView) itemView.findViewById(R.id.tv_day_stem);
        dayBranchText = (TextView) itemView.findViewById(R.id.tv_day_branch);
        naYinText = (TextView) itemView.findViewById(R.id.tv_nayin);
        luckyText = (TextView) itemView.findViewById(R.id.tv_lucky_zodiac);
        starText = (TextView) itemView.findViewById(R.id.tv_star);
    }
}
