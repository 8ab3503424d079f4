/*
 * Receives a day's message or background, echoing the date, list position and holder given with
 * the request so each result reaches its row.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.adapter.DayMsgViewHolder;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;

import java.util.Calendar;

public interface DayMsgView extends BaseView {
    void showDayMsg(DayMsgBean dayMsgBean, Calendar calendar, int position, DayMsgViewHolder holder);

    void showDayMsgBg(DayMsgBgBean dayMsgBean, Calendar calendar, int position, DayMsgViewHolder holder);
}
