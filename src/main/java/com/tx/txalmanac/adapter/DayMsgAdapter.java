/*
 * Pages through the seven days that end today, one page per day. Each page works out its own date
 * from its position and looks it up in the shared cache. It then either binds the page at once or
 * hands the holder to the listener to fill later. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page and runs this lookup again, so new cache entries show
 * up.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ImageLoader;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.header.DateSelectListener;

import java.util.Calendar;
import java.util.Map;

/**
 * 完美一天：最近 7 天，每页一天，最后一页（第 6 页）是今天。
 * 已缓存文字的日期直接绑定，否则交给 DateSelectListener 去加载
 */
public class DayMsgAdapter extends PagerAdapter {
    private static final int DAYS = 7;

    private Context context;
    /**
     * 与 DayMsgActivity 共用的缓存，键为 "年-月-日"（月从 1 起，不补零）
     */
    private Map<String, DayMsgBean> dayMsgs;
    private DateSelectListener dateSelectListener;

    public DayMsgAdapter(Context context, Map<String, DayMsgBean> dayMsgs) {
        this.context = context;
        this.dayMsgs = dayMsgs;
    }

    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    @Override
    public int getCount() {
        return DAYS;
    }

    @Override
    public int getItemPosition(Object object) {
        // 日期变化后 notifyDataSetChanged 要重建每一页
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_msg, container, false);
        DayMsgViewHolder holder = new DayMsgViewHolder(view);
        // The tags are set before the listener is called, so they are already in place when its
        // result comes back.
        holder.view.setTag(position);
        holder.image.setTag(R.id.mImage, position);
        Calendar calendar = Calendar.getInstance();
        // The offset is position minus 6: position 0 is six days ago, position 4 is two days ago
        // and position 6 is today.
        calendar.add(Calendar.DATE, position - (DAYS - 1));
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the cache keys.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // The key has no zero padding, so month 3 and day 5 give a key ending in "-3-5". A key
        // written with padding does not match this lookup.
        DayMsgBean bean = dayMsgs.get(String.format("%1$d-%2$d-%3$d", year, month, day));
        // A bean without lunar text counts as not loaded and is also sent to the listener.
        if (bean != null && !TextUtils.isEmpty(bean.getLunarMonthDayString())) {
            bindDayMsg(holder, calendar, year, month, day, bean);
            // An empty image URL falls back to the bundled background.
            if (TextUtils.isEmpty(bean.getImage())) {
                holder.image.setImageResource(R.mipmap.day_msg_bg);
            } else {
                ImageLoader.loadImage(context, bean.getImage(), holder.image);
            }
        } else if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(position, calendar, holder);
        }
        container.addView(view);
        return view;
    }

    /**
     * 绑定一天的文字：公历日期、星期、农历、寄语和宜
     */
    public void bindDayMsg(DayMsgViewHolder holder, Calendar calendar, int year, int month, int day, DayMsgBean bean) {
        // The day is padded to two digits (5 shows as 05), and the date line below shows year.MM.
        holder.dayText.setText(String.format("%1$02d", day));
        holder.dateText.setText(String.format("%1$d.%2$02d", year, month));
        holder.weekText.setText(DateUtils.getWeekName(calendar.get(Calendar.DAY_OF_WEEK)));
        holder.lunarText.setText("农历" + bean.getLunarMonthDayString());
        holder.messageText.setText(bean.getMessage());
        String[] yi = bean.getYi();
        // With no yi entries the text is cleared instead of showing a bare label.
        if (yi == null || yi.length == 0) {
            holder.yiText.setText("");
        } else {
            holder.yiText.setText("宜 " + TextUtils.join(" ", yi));
        }
    }
}
