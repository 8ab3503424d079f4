/*
 * Caches the views of the perfect-day card, found by id once in the constructor so binding code
 * can fill them without repeated lookups.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 完美一天卡片：背景图上叠加公历年月日、星期、农历月日和当日寄语
 */
class DayHolder extends BaseHolder {
    /**
     * The fields are package-private, so only adapters in this package read them.
     */
    View containerView;
    ImageView backgroundImage;
    TextView yearText;
    TextView monthText;
    TextView dayText;
    TextView weekText;
    TextView lunarMonthText;
    TextView lunarDayText;
    TextView messageText;

    DayHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.layout_day_container);
        backgroundImage = (ImageView) itemView.findViewById(R.id.iv_day_bg);
        yearText = (TextView) itemView.findViewById(R.id.tv_day_year);
        monthText = (TextView) itemView.findViewById(R.id.tv_day_month);
        dayText = (TextView) itemView.findViewById(R.id.tv_day);
        weekText = (TextView) itemView.findViewById(R.id.tv_day_week);
        lunarMonthText = (TextView) itemView.findViewById(R.id.tv_day_lunar_month);
        lunarDayText = (TextView) itemView.findViewById(R.id.tv_day_lunar_day);
        messageText = (TextView) itemView.findViewById(R.id.tv_day_message);
    }
}
