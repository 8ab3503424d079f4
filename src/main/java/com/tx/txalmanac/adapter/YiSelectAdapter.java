/*
 * Shows a list of selectable labels where a tap on an unselected label marks it, reports it to the
 * listener, clears every other item and redraws the list. Selection state lives on the items
 * themselves, so getView only reads it to choose the background and text colour.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacSelectedResult;

import java.util.List;

/**
 * 宜
 */
public class YiSelectAdapter extends BaseAdapter {

    List<AlmanacSelectedResult.YiBean> items;
    private Context context;
    /**
     * Any value other than "red", including null, gives the green selected background.
     */
    private String color = "green";

    public YiSelectAdapter(Context context, List<AlmanacSelectedResult.YiBean> items, String color) {
        this.items = items;
        this.context = context;
        this.color = color;
    }

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        YiViewHolder holder = null;
        if (convertView == null) {
            holder = new YiViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_item_yi_select, null);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            // The listener is attached once per inflated view. It acts on the position held in the
            // tag, which is reset on every bind, so a recycled view acts on its current row.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    AlmanacSelectedResult.YiBean item = items.get(index);
                    // Tapping an already selected label does nothing, so a tap never clears the
                    // selection.
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        if (listener != null) {
                            // The listener runs before the other items are cleared and before the
                            // redraw.
                            listener.onItemClick(item);
                        }
                        for (int i = 0; i < items.size(); i++) {
                            if (index != i) {
                                items.get(i).setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (YiViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, because the click handler reads it.
        holder.label.setTag(position);
        holder.label.setText(items.get(position).getName());
        if (items.get(position).isSelected()) {
            if ("red".equals(color)) {
                holder.label.setBackgroundResource(R.drawable.ts_shape_bg_yi_red);
            } else {
                holder.label.setBackgroundResource(R.drawable.ts_shape_bg_yi_green);
            }
            holder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.label.setBackgroundResource(R.drawable.ts_shape_bg_yi_gray_natrue);
            holder.label.setTextColor(context.getResources().getColor(R.color.ts_color_dialog_text));
        }

        return convertView;
    }

}
