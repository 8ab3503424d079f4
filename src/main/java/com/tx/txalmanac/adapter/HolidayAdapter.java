package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

/**
 * Adapter for a holiday list that shows at most five rows.
 */
public class HolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HolidayItem> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jieri, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HolidayItem item = items.get(position);
        // With more than five items the fifth row counts as last and gets the rounded bottom.
        // Other rows are reset to white because holders are reused.
        if (position == getItemCount() - 1)
            myViewHolder.itemView.setBackgroundResource(R.drawable.shape_corner_bottom_left_right);
        else
            myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        myViewHolder.mTvJieRi.setText(item.getJ() + " (公历" + item.getD() + ")");
        myViewHolder.mTvLeft.setText(String.format("还有%d天", Integer.valueOf(item.getL())));
    }

    // Shows at most five holidays
    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return items.size() >= 5 ? 5 : items.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_jieri_name)
        TextView mTvJieRi;
        @BindView(R.id.tv_jieri_left)
        TextView mTvLeft;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // This field and the inherited itemView refer to the same view.
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
