/*
 * Backs a list where each row shows a category title above a grid of that category's detail
 * entries. Every row view owns one CategoryItemAdapter, created once when the row is inflated and
 * kept on its GridView, then refilled with the current category's details on each bind. The showYi
 * flag lives here, and each item adapter is handed this adapter, so it can read the flag through
 * isYi().
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlmanacCategoryData;

import java.util.List;

/**
 * 宜忌分类列表：每行一个分类标题和它的关键词网格（CategoryItemAdapter）。
 * showYi 决定点关键词时查"宜"还是"忌"
 */
public class YiJiCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<AlmanacCategoryData.DataBean> categories;
    /**
     * Starts true; setShowYi only stores the value and does not redraw anything by itself.
     */
    private boolean showYi = true;

    public YiJiCategoryAdapter(Context context, List<AlmanacCategoryData.DataBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setShowYi(boolean showYi) {
        this.showYi = showYi;
    }

    public boolean isYi() {
        return showYi;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        CategoryItemAdapter itemAdapter;
        // A recycled row must not get a new item adapter: the else branch takes back the one
        // attached here from the GridView, and its cast holds because every row is inflated
        // through this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yiji_category, parent, false);
            holder = new CommonViewHolder(convertView);
            itemAdapter = new CategoryItemAdapter(context, this);
            ((GridView) holder.getView(R.id.gv_category)).setAdapter(itemAdapter);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            itemAdapter = (CategoryItemAdapter) ((GridView) holder.getView(R.id.gv_category)).getAdapter();
        }
        AlmanacCategoryData.DataBean category = categories.get(position);
        holder.setText(R.id.tv_title, category.getTitle());
        itemAdapter.setItems(category.getDetail());
        // Setting the items does not redraw the grid; without this call a recycled row could keep
        // showing the previous category's entries.
        itemAdapter.notifyDataSetChanged();
        return convertView;
    }
}
