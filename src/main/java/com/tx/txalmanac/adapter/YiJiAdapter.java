package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.YiJiBean;

import java.util.List;

/**
 * Adapter for day entries; rows are recycled, with their holder stored in the view's tag.
 */
public class YiJiAdapter extends BaseAdapter {
    private List<YiJiBean.DetailBean> items;
    private Context context;

    public YiJiAdapter(Context context, List<YiJiBean.DetailBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
        YiJiAdapter$ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_list_yiji, null);
            holder = new YiJiAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (YiJiAdapter$ViewHolder) convertView.getTag();
        }
        YiJiBean.DetailBean bean = items.get(position);
        holder.tvXinliYear.setText(bean.getTime().getY() + "." + bean.getTime().getM());
        holder.tvXinliDay.setText(bean.getTime().getD());
        holder.tvXinliWeek.setText(bean.getWeek());
        holder.tvNongliMonthday.setText(bean.getNongli().getM() + bean.getNongli().getD());
        YiJiBean.DetailBean.JinianBean jinian=bean.getJinian();
        StringBuilder stringBuilder=new StringBuilder();
        // Builds "AB[C]年 DE月 FG日" from year parts A and B, shengxiao C, month parts D and E, and
        // day parts F and G. Parts are joined with no separator.
        for (String y:jinian.getY()){
            stringBuilder.append(y);
        }
        stringBuilder.append("[").append(bean.getShengxiao()).append("]").append("年").append(" ");
        for (String m:jinian.getM()){
            stringBuilder.append(m);
        }
        stringBuilder.append("月").append(" ");
        for (String d:jinian.getD()){
            stringBuilder.append(d);
        }
        stringBuilder.append("日");
        holder.tvJiyuan.setText(stringBuilder.toString() );
        holder.tvZhishen.setText(bean.getZhi_ri().getShen_sha());
        holder.tvShiershen.setText(bean.getJian_chu()+"日");
        holder.tvXingsu.setText(bean.getXing_su() + "星");
        // A tian of 0 shows a fixed label; any other value fills left_day with the number.
        if (bean.getTian() == 0) {
            holder.tvLeftDay.setText("今天");
        } else {
            holder.tvLeftDay.setText(context.getString(R.string.left_day, String.valueOf(bean.getTian())));
        }
        return convertView;
    }
}
