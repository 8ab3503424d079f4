/*
 * Lists upcoming holidays in a RecyclerView, each row showing a holiday's name with its solar date
 * and the days left, with at most five rows and a rounded-bottom background on the last one. Each
 * row's two text views are looked up once per holder: ButterKnife binds them in the MyViewHolder
 * constructor, and MyViewHolder_ViewBinding does the same lookups by id and clears them again on
 * unbind.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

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
        // The test uses getItemCount rather than items.size(), so with eight items the row at
        // position 4 gets the rounded bottom corners. Every other row is reset to white, so a
        // recycled row does not keep the corner shape.
        if (position == getItemCount() - 1)
            myViewHolder.itemView.setBackgroundResource(R.drawable.shape_corner_bottom_left_right);
        else
            myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        myViewHolder.mTvJieRi.setText(item.getJ() + " (公历" + item.getD() + ")");
        // The count is shown as a plain decimal, so a value of 12 reads 还有12天.
        myViewHolder.mTvLeft.setText(String.format("还有%d天", Integer.valueOf(item.getL())));
    }

    // Shows at most five holidays
    @Override
    public int getItemCount() {
        // Fewer items show all of them: 3 items give 3 rows, while 9 give 5.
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
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class MyViewHolder_ViewBinding implements Unbinder {
        private HolidayAdapter.MyViewHolder target;

        public MyViewHolder_ViewBinding(HolidayAdapter.MyViewHolder target, View source) {
            this.target = target;

            // Each lookup requires the id to exist in the row and be a TextView; the quoted field
            // name is used in the error if it is not.
            target.mTvJieRi = Utils.findRequiredViewAsType(source, R.id.tv_jieri_name, "field 'mTvJieRi'", TextView.class);
            target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_jieri_left, "field 'mTvLeft'", TextView.class);
        }

        @Override
        public void unbind() {
            HolidayAdapter.MyViewHolder target = this.target;
            // A second call to unbind fails here, because the first call nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mTvJieRi = null;
            target.mTvLeft = null;
        }
    }
}
