/*
 * Caches the five category entry views of the overview header. They are found by id once, so the
 * adapter can attach one click handler per category.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tx.txalmanac.R;

/**
 * 提醒总览的头部：日程、记事、纪念日、生日、闹钟五个分类入口
 */
class RemindHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * The entries are held as plain Views, so only clicks and visibility are set on them.
     */
    View scheduleEntry;
    View memoEntry;
    View anniversaryEntry;
    View birthdayEntry;
    View alarmEntry;

    RemindHeaderViewHolder(View itemView) {
        super(itemView);
        scheduleEntry = itemView.findViewById(R.id.tv_remind_type_schedule);
        memoEntry = itemView.findViewById(R.id.tv_remind_type_memo);
        anniversaryEntry = itemView.findViewById(R.id.tv_remind_type_anniversary);
        birthdayEntry = itemView.findViewById(R.id.tv_remind_type_birthday);
        alarmEntry = itemView.findViewById(R.id.tv_remind_type_alarm);
    }
}
