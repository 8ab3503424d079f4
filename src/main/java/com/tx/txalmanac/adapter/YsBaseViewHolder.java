/*
 * Looks up, once per holder, the views shared by the rows of MonthYsViewHolder, WeekYsViewHolder
 * and QushiViewHolder. These are a round view; header, date, weekday, lunar and status texts; the
 * texts bound to suitable_text and unsuitable_text; reminder, holiday, location and weather texts;
 * and section containers, blocks and dividers. findViewById returns null for any id the inflated
 * layout lacks, so a subclass whose layout omits a section gets null fields.
 */
package com.tx.txalmanac.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.view.YsRoundView;

class YsBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The first six text fields are final and set only here; the rest are public and can be
     * reassigned.
     */
    public final TextView remindText;
    public final TextView noteText;
    public final TextView festivalText;
    public final TextView holidayText;
    public final TextView cityText;
    public final TextView weatherText;
    public YsRoundView roundView;
    public TextView headerText;
    public TextView dateText;
    public TextView weekText;
    public TextView solarText;
    public TextView lunarText;
    public TextView statusText;
    public TextView tagText;
    public TextView jieriText;
    public TextView yiText;
    public TextView jiText;

    /**
     * The four layoutRow fields map in order to the top, fortune, remind and weather sections, and
     * the three rowBlock fields map to the fortune, remind and weather blocks.
     */
    View rowBlock1;
    View rowBlock2;
    View rowBlock3;
    View layoutRow1;
    View layoutRow2;
    View layoutRow3;
    View layoutRow4;
    View divider1;
    View divider2;
    View divider3;

    public YsBaseViewHolder(View itemView) {
        super(itemView);
        roundView = itemView.findViewById(R.id.calendar_round);
        headerText = itemView.findViewById(R.id.header_text);
        dateText = itemView.findViewById(R.id.date_text);
        weekText = itemView.findViewById(R.id.weekday_text);

        solarText = itemView.findViewById(R.id.gregorian_text);
        lunarText = itemView.findViewById(R.id.lunar_date_text);
        statusText = itemView.findViewById(R.id.status_text);
        tagText = itemView.findViewById(R.id.well_channel_text);
        jieriText = itemView.findViewById(R.id.fortune_day_text);
        yiText = itemView.findViewById(R.id.suitable_text);
        jiText = itemView.findViewById(R.id.unsuitable_text);
        remindText = itemView.findViewById(R.id.reminder_text);
        noteText = itemView.findViewById(R.id.time_note_text);
        festivalText = itemView.findViewById(R.id.holiday_tag_text);
        holidayText = itemView.findViewById(R.id.holiday_day_text);
        cityText = itemView.findViewById(R.id.location_tag_text);
        weatherText = itemView.findViewById(R.id.weather_brief_text);

        divider1 = itemView.findViewById(R.id.divider_line1);
        divider2 = itemView.findViewById(R.id.divider_line2);
        divider3 = itemView.findViewById(R.id.divider_line3);
        layoutRow1 = itemView.findViewById(R.id.section_top);
        layoutRow2 = itemView.findViewById(R.id.section_fortune);
        layoutRow3 = itemView.findViewById(R.id.section_remind);
        layoutRow4 = itemView.findViewById(R.id.section_weather);
        rowBlock1 = itemView.findViewById(R.id.block_fortune);
        rowBlock2 = itemView.findViewById(R.id.block_remind);
        rowBlock3 = itemView.findViewById(R.id.block_weather);
    }
}
