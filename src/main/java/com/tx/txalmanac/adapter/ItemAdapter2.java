package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tx.txalmanac.bean.CommonNameValue;

import java.util.List;

/**
 * ListView counterpart of ItemAdapter for CommonNameValue rows, using the same row layout.
 */
public class ItemAdapter2 extends BaseAdapter {

    private Context context;
    private List<CommonNameValue> items;

    public ItemAdapter2(Context context, List<CommonNameValue> items) {
        // The list is kept by reference and there is no setter. Changes to it appear only after
        // notifyDataSetChanged.
        this.items = items;
        this.context = context;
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
        // The holder rides in convertView's tag, so views are looked up only when a row is first
        // inflated.
        ItemAdapter2$MyViewHolder myViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131427563, null);
            myViewHolder = new ItemAdapter2$MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ItemAdapter2$MyViewHolder) convertView.getTag();
        }
        myViewHolder.tvTitle.setText(items.get(position).getName());
        myViewHolder.tvSubTitle.setText(items.get(position).getValue());
        return convertView;
    }

}
