/*
 * RecyclerView adapter that shows each DetailBean.YiBean as a name line and a value line.
 * AlmanacExplainAdapter creates one instance per nested list and later swaps in new data through
 * setItems.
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

import com.tx.txalmanac.bean.DetailBean;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and onBindViewHolder is never called.
     */
    private List<DetailBean.YiBean> items;

    public ItemAdapter(Context context, List<DetailBean.YiBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than copying it. notifyDataSetChanged then rebinds
     * every visible row from the new list.
     */
    public void setItems(List<DetailBean.YiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // not applied to the row.
        return new MyViewHolder(LayoutInflater.from(context).inflate(2131427563, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Position indexes the list directly, so it must stay within getItemCount. The list must
        // not shrink without another notify call.
        myViewHolder.tvTitle.setText(items.get(position).getName());
        myViewHolder.tvSubTitle.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Caches the title and subtitle views once per created row, so binding only sets text.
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
     * Binding for MyViewHolder. It fills both TextViews from the source view, and unbind nulls
     * them, throwing if called a second time.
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
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tvTitle = null;
            target.tvSubTitle = null;
        }
    }
}
