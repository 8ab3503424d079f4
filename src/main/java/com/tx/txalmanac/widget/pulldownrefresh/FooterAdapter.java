package com.tx.txalmanac.widget.pulldownrefresh;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 给 CustomListView 用的 Adapter：子类把下拉头里的提示文字和指示 View 赋给这两个字段，
 * CustomListView 按下拉状态更新它们
 */
public abstract class FooterAdapter extends BaseAdapter {
    public TextView hintText;
    public View indicatorView;
}
