/*
 * Feeds a nine-cell grid from a list of flying-star results, one cell per result in list order.
 * Each cell shows the palace name at the same index in PALACES, plus the year, month and day star
 * texts of its result.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.JiugongfeixingResult;

import java.util.List;

/**
 * 九宫飞星 3×3 网格：每宫显示方位和流年、流月、流日的飞星数（颜色与图例一致），
 * results 按网格顺序排列，下标 4 为中宫
 */
public class JiugongFeixingAdapter extends BaseAdapter {
    /**
     * 上南下北的九宫方位
     */
    private static final String[] PALACES = {"东南", "南", "西南", "东", "中", "西", "东北", "北", "西北"};

    private Context context;
    private List<JiugongfeixingResult> results;

    public JiugongFeixingAdapter(Context context, List<JiugongfeixingResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        // The count comes from results, so with fewer than nine results the grid has fewer cells.
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            // Inflates with the adapter's context and keeps the holder in the tag, so recycled
            // cells skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jiugong_feixing, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        JiugongfeixingResult result = results.get(position);
        // Positions past the ninth get an empty name instead of going out of bounds; position 4,
        // for example, shows 中.
        holder.setText(R.id.tv_name, position < PALACES.length ? PALACES[position] : "");
        holder.setText(R.id.tv_year_star, result.getFeixing_year());
        holder.setText(R.id.tv_month_star, result.getFeixing_month());
        holder.setText(R.id.tv_day_star, result.getFeixing_day());
        return convertView;
    }
}
