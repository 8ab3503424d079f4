/*
 * Shows a list of keyword strings and opens YiJiActivity for the one tapped. setItems copies the
 * caller's strings into a list the adapter owns, and getView binds one string per row. Each row's
 * click listener finds its keyword by a position stored in a view tag. The yi or ji mode sent to
 * the activity is read from categoryAdapter at click time, and the result returns to the hosting
 * Activity under request code 11.
 */
package com.tx.txalmanac.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.YiJiActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemAdapter extends BaseAdapter {
    Context                context;
    /**
     * Owned by the adapter and never reassigned: setItems replaces its contents, so the null check
     * in getCount never fires.
     */
    List<String>           items           = new ArrayList<>();
    YiJiCategoryAdapter categoryAdapter;

    public CategoryItemAdapter(Context context, YiJiCategoryAdapter categoryAdapter) {
        this.context = context;
        this.categoryAdapter = categoryAdapter;
    }

    /**
     * Does not notify the list, so the caller must trigger a refresh afterwards. A null argument
     * makes addAll throw.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(2131427510, null);
            holder = new ViewHolder(convertView);
            // The listener is attached once per inflated view and stays with it through recycling.
            // Capturing the position here would freeze the index of the first row that view
            // showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.tag_first);
                    Intent intent = new Intent(context, YiJiActivity.class);
                    intent.putExtra("keyword", items.get(position));
                    // Sends 0 when categoryAdapter reports yi and 1 otherwise. The context must be
                    // an Activity for the cast on the next line to succeed.
                    intent.putExtra("yj", categoryAdapter.isYi() ? 0 : 1);
                    ((Activity) context).startActivityForResult(intent, 11);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the click listener reads the current position from this tag
        convertView.setTag(R.id.tag_first, position);
        holder.tvSub.setText(items.get(position));
        return convertView;
    }

    static class ViewHolder {
        @BindView(2131297120)
        TextView tvSub;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class ViewHolder_ViewBinding implements Unbinder {
        private ViewHolder target;

        public ViewHolder_ViewBinding(ViewHolder target, View source) {
            this.target = target;
            target.tvSub = Utils.findRequiredViewAsType(source, 2131297120, "field 'tvSub'", TextView.class);
        }

        @Override
        public void unbind() {
            ViewHolder target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tvSub = null;
        }
    }
}
