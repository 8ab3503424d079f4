/*
 * Holds the views of one day page, found by id once so DayMsgAdapter.bindDayMsg can fill them.
 * view and image are public so code outside this package can read the page tags and load the
 * background. The text fields stay package-private.
 */
package com.tx.txalmanac.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tx.txalmanac.R;

/**
 * 完美一天的一页。view 的 tag 和 image 在 R.id.mImage 下的 tag 都是页码，
 * 异步结果回来时据此判断这一页是否还是请求时那一页
 */
public class DayMsgViewHolder {
    public View view;
    public ImageView image;
    TextView dayText;
    TextView dateText;
    TextView weekText;
    TextView lunarText;
    TextView messageText;
    TextView yiText;

    DayMsgViewHolder(View view) {
        this.view = view;
        image = (ImageView) view.findViewById(R.id.iv_bg);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        weekText = (TextView) view.findViewById(R.id.tv_week);
        lunarText = (TextView) view.findViewById(R.id.tv_lunar);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        yiText = (TextView) view.findViewById(R.id.tv_yi);
    }
}
