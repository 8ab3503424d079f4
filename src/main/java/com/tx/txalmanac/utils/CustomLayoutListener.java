/*
 * Fills in the picker's custom layout once the library inflates it. It sets the tv_today label
 * from config and attaches four click handlers. Each handler is given this object so it can reach
 * the helper's pickerView and isRangeSelected flag, plus the stored context, config and listener.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.TimePickerConfig;

class CustomLayoutListener implements com.bigkoo.pickerview.listener.CustomListener {
    final TimePickerHelper owner;
    /**
     * 配置对象。
     */
    final TimePickerConfig config;

    final Context context;

    /**
     * 回调函数。
     */
    final com.bigkoo.pickerview.listener.OnTimeSelectListener listener;

    CustomLayoutListener(TimePickerHelper owner, TimePickerConfig config, Context context, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        this.owner=owner;
        this.config=config;
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void customLayout(View v) {
        final TextView todayButton = (TextView) v.findViewById(R.id.tv_today);
        final TextView cancelButton = (TextView) v.findViewById(R.id.tv_cancel);
        // With isShowToday the tv_today view reads 回到今天, otherwise 取消; TodayClickListener checks
        // the same flag to decide whether to also jump to today.
        if (config.isShowToday()) {
            todayButton.setText("回到今天");
        } else {
            todayButton.setText("取消");
        }
        final TextView firstView = (TextView) v
                .findViewById(R.id.time_today);
        final TextView secondView = (TextView) v
                .findViewById(R.id.time_tomorrow);
        // Both option handlers get both views so each can highlight itself and clear the other.
        firstView.setOnClickListener(new FirstOptionClickListener(this,firstView,secondView));

        secondView.setOnClickListener(new SecondOptionClickListener(this,firstView,secondView));

        // 关闭，按配置回到今天
        todayButton.setOnClickListener(new TodayClickListener(this));

        // 确定
        cancelButton
                .setOnClickListener(new CancelClickListener(this));
    }
}
