/*
 * Plain fields with no logic. CalendarListAdapter fills them once per inflated row and reads them
 * on every bind, so any access must allow for null where a layout lacks the view.
 */
package com.tx.txalmanac.adapter;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.view.YsRoundView;

/**
 * 日历页运势卡片（今日/明日/每周/本月）共用的视图，由 CalendarListAdapter.bindYsViews 填充；
 * 布局中没有的视图为 null
 */
class BaseCalendarHolder {
    YsRoundView ysRoundView;
    View dividerA;
    View dividerB;
    View dividerC;
    View panelA;
    View panelB;
    View panelC;
    View auxA;
    View auxB;
    View auxC;
    View auxD;
    TextView tabToday;
    TextView tabTomorrow;
    TextView tabWeek;
    TextView tabMonth;
    TextView loveLabel;
    TextView loveValue;
    TextView careerLabel;
    TextView careerValue;
    TextView wealthLabel;
    TextView wealthValue;
    TextView extraTextA;
    TextView extraTextB;
    Group ysGroup;
    TextView dateText;
}
