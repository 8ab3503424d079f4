/*
 * Feeds an expandable list of reminders grouped into AlarmSectionData sections: each group header
 * shows its time text, and each child shows one AlarmBean. Child rows are inflated once, wrapped
 * in a CommonViewHolder kept in the row's tag, and given click and long-click listeners at that
 * point. Each bind stores the current AlarmBean under R.id.obj_data, where the listeners read it,
 * so a recycled row acts on the item it shows now. The from value set at construction fixes the
 * styling for the whole list. The section list is held by reference, not copied.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.listener.ItemActionListener;

import java.util.List;

/**
 * 日程列表：按年月分组，每条显示标题和提醒时间，开着提醒的带铃铛角标。
 * from 为 1 时是"已发生"的日程，文字置灰。点击交给 OnItemClickListener，长按交给 ItemActionListener
 */
public class AlarmSectionAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<AlarmSectionData> sections;
    /**
     * 1 marks every row as past: grey title and no badge. Any other value gives the dark title and
     * lets isOpen decide the badge.
     */
    private int from;
    private OnItemClickListener onItemClickListener;
    /**
     * Receives the long-pressed AlarmBean; the plain click goes to onItemClickListener instead.
     */
    private ItemActionListener itemActionListener;

    public AlarmSectionAdapter(Context context, List<AlarmSectionData> sections, int from) {
        this.context = context;
        this.sections = sections;
        this.from = from;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AlarmBean> list = sections.get(groupPosition).getList();
        // A section whose list is null shows as a group with no children.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the slot, not the
        // item.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_section_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(sections.get(groupPosition).getTime());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_section_child, parent, false);
            // Kept as the row's tag so a recycled row gets the same holder back, and views are
            // found through holder.getView.
            holder = new CommonViewHolder(convertView);
            // Attached only at inflation; the item is read from the tag when tapped, not captured
            // here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v.getTag(R.id.obj_data));
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemLongClick(v.getTag(R.id.obj_data));
                    }
                    // Returns true even with no listener set, so a long press is always consumed
                    // and no click follows it.
                    return true;
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        AlarmBean alarm = sections.get(groupPosition).getList().get(childPosition);
        // Must be refreshed on every bind; otherwise a recycled row would report the item it
        // showed before.
        convertView.setTag(R.id.obj_data, alarm);
        TextView titleView = (TextView) holder.getView(R.id.tv_title);
        TextView timeView = (TextView) holder.getView(R.id.tv_time);
        titleView.setText(TextUtils.isEmpty(alarm.getTitle()) ? alarm.getContent() : alarm.getTitle());
        // Shows the remind time, not the creation time, for example 03月07日 14:05. A null or empty
        // title falls back to the content.
        timeView.setText(DateUtils.formatDate(alarm.getRemindTime(), "MM月dd日 HH:mm"));
        // Set on every bind, because a recycled row keeps whatever colour it was last given.
        int color = context.getResources().getColor(from == 1 ? R.color.color_999999 : R.color.color_333333);
        titleView.setTextColor(color);
        // For from 1 the badge is hidden even when the reminder is on: isOpen 1 with from 1 shows
        // no badge.
        if (alarm.getIsOpen() == 1 && from != 1) {
            ViewUtils.visible(holder.getView(R.id.iv_badge));
        } else {
            ViewUtils.gone(holder.getView(R.id.iv_badge));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
