/*
 * Feeds an expandable list from AlarmSectionData sections: each section is a group header showing
 * its time text, with its AlarmBean list as the children. Child rows are inflated once, their
 * views are cached in a HolderViewCache, and click and long-click listeners are attached at that
 * point. Each bind stores the row's current AlarmBean under R.id.obj_data, and both listeners read
 * it at tap time, so a recycled row reports the item it shows now. The section list is held by
 * reference, so changes made by the caller appear once the list view is refreshed.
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
import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.header.ValueListener;

import java.util.List;

/**
 * 便签列表：按年月分组，每条显示标题（无标题时显示内容）、时间，开着提醒的带铃铛角标。
 * 点击交给 OnItemClickListener，长按交给 ValueListener，两者都传 AlarmBean
 */
public class AlarmExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Shared with the caller, not copied. It must be non-null, because getGroupCount calls size on
     * it directly.
     */
    private List<AlarmSectionData> sections;
    private OnItemClickListener onItemClickListener;
    private ValueListener valueListener;

    public AlarmExpandableAdapter(Context context, List<AlarmSectionData> sections) {
        this.context = context;
        this.sections = sections;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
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
        HolderViewCache holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_section_child, parent, false);
            // Views are looked up once per inflated row and reused later through the row's tag.
            holder = new HolderViewCache(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.badgeView = convertView.findViewById(R.id.iv_badge);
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
                    if (valueListener != null) {
                        valueListener.onResult(v.getTag(R.id.obj_data));
                    }
                    // Returns true even with no listener set, so a long press is always consumed
                    // and no click follows it.
                    return true;
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (HolderViewCache) convertView.getTag();
        }
        AlarmBean alarm = sections.get(groupPosition).getList().get(childPosition);
        // Must be refreshed on every bind; otherwise a recycled row would report the item it
        // showed before.
        convertView.setTag(R.id.obj_data, alarm);
        // A null or empty title falls back to the content: title "" with content "买菜" shows "买菜".
        holder.titleView.setText(TextUtils.isEmpty(alarm.getTitle()) ? alarm.getContent() : alarm.getTitle());
        // Shows the creation time as month-day and 24-hour time, for example 03-07 14:05.
        holder.timeView.setText(DateUtils.formatDate(alarm.getCreateTime(), "MM-dd HH:mm"));
        // Only isOpen == 1 shows the badge. Any other value hides it, which also clears a badge
        // left on a recycled row.
        if (alarm.getIsOpen() == 1) {
            ViewUtils.visible(holder.badgeView);
        } else {
            ViewUtils.gone(holder.badgeView);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
