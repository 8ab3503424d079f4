/*
 * ListView counterpart of ItemAdapter for CommonNameValue entries. Each row shows the name as
 * title and the value as subtitle, and reuses the holder kept in its row view's tag. The list is
 * fixed at construction and may be null, which gives zero rows.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.bean.CommonNameValue;

import java.util.List;

public class ItemAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Set only in the constructor, with no setter, so showing different data means building a new
     * adapter.
     */
    private List<CommonNameValue> items;

    public ItemAdapter2(Context context, List<CommonNameValue> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so getView never indexes into it.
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
        MyViewHolder myViewHolder = null;
        if (convertView == null) {
            // Inflates the same row layout as ItemAdapter, with a null root, and stores the new
            // holder as the tag so later recycles skip the view lookup.
            convertView = LayoutInflater.from(context).inflate(2131427563, null);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Each bind overwrites both TextViews, so a recycled row never keeps text from its
        // previous position.
        myViewHolder.tvTitle.setText(items.get(position).getName());
        myViewHolder.tvSubTitle.setText(items.get(position).getValue());
        return convertView;
    }


    /**
     * Although it extends RecyclerView.ViewHolder, it is used here only as the tag object held by
     * each ListView row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297556)
        TextView tvTitle;
        @BindView(2131297539)
        TextView tvSubTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binding for MyViewHolder. The constructor sets both TextViews from the source view.
     */
    public static class MyViewHolder_ViewBinding implements Unbinder {
        private MyViewHolder target;

        public MyViewHolder_ViewBinding(MyViewHolder target, View source) {
            this.target = target;
            target.tvTitle = Utils.findRequiredViewAsType(source, 2131297556, "field 'tvTitle'", TextView.class);
            target.tvSubTitle = Utils.findRequiredViewAsType(source, 2131297539, "field 'tvSubTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            MyViewHolder target = this.target;
            if (target == null) {
                // Since target is cleared on the first unbind, calling it again throws.
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tvTitle = null;
            target.tvSubTitle = null;
        }
    }
}
