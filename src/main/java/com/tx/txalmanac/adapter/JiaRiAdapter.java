/*
 * Lists holiday entries in a ListView, one row each. Each row parses its date strings with
 * DateUtils and shows the date with its weekday. The span of days off appears only when both a
 * start and an end are present.
 */
package com.tx.txalmanac.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.JiaRiBean;

import java.util.Calendar;
import java.util.List;

/**
 * 全年假日安排：节日名、日期（带星期），有放假安排时显示"MM月dd日~MM月dd日 共N天"
 */
public class JiaRiAdapter extends BaseAdapter {
    private List<JiaRiBean.DetailBean> details;
    /**
     * One Calendar is shared across rows. It only carries the weekday of the row being bound.
     */
    private Calendar calendar = Calendar.getInstance();

    public JiaRiAdapter(List<JiaRiBean.DetailBean> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiari, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        JiaRiBean.DetailBean item = details.get(position);
        holder.setText(R.id.tv_name, item.getTitle());
        // Dates are plain yyyy-MM-dd strings. The parsed millis feed both the formatted date and
        // the weekday lookup.
        long time = DateUtils.parseMillis(item.getD(), "yyyy-MM-dd");
        calendar.setTimeInMillis(time);
        holder.setText(R.id.tv_date, DateUtils.formatDate(time, "yyyy年MM月dd日") + " "
                + DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        View tvDays = holder.getView(R.id.tv_days);
        // A missing start or end hides the span. Because rows are recycled, the other branch makes
        // the view visible again.
        if (TextUtils.isEmpty(item.getStart_time()) || TextUtils.isEmpty(item.getEnd_time())) {
            ViewUtils.gone(tvDays);
        } else {
            long start = DateUtils.parseMillis(item.getStart_time(), "yyyy-MM-dd");
            // Whole days come from dividing the millisecond gap by 86,400,000 and truncating the
            // result. A start equal to the end gives 1 day.
            long end = DateUtils.parseMillis(item.getEnd_time(), "yyyy-MM-dd");
            // 首尾两天都算，例如 10-01 到 10-07 共 7 天
            long days = (end - start) / (24 * 60 * 60 * 1000L) + 1;
            ViewUtils.visible(tvDays);
            holder.setText(R.id.tv_days, String.format("%1$s~%2$s 共%3$d天",
                    DateUtils.formatDate(start, "MM月dd日"), DateUtils.formatDate(end, "MM月dd日"), days));
        }
        return convertView;
    }
}
