package com.tx.txalmanac.adapter;

import android.view.View;

import com.tx.txalmanac.activity.AddBianqianActivity;

/**
 * 空列表占位行的点击：打开添加提醒页，默认类型 1（日程）
 */
class RemindHomeListAdapter$3 implements View.OnClickListener {
    final RemindHomeListAdapter adapter;

    RemindHomeListAdapter$3(RemindHomeListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AddBianqianActivity.start(this.adapter.context, 1);
    }
}
