/*
 * Shows contacts in a ListView and narrows them by a keyword. Every read goes through shown(),
 * which returns either the caller's list or the filtered copy, so getCount, getItem and getView
 * agree on which list is live. The Filter builds the matching list in performFiltering, and
 * publishResults swaps it in and redraws the list.
 */
package com.tx.txalmanac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：姓名和号码。getFilter 按姓名或号码包含关键字过滤，空关键字显示全部；
 * contacts 是调用方的列表，调用方原地刷新后 notifyDataSetChanged 即可
 */
public class ContactAdapter extends BaseAdapter implements Filterable {
    private List<ContactsInfo> contacts;
    /**
     * 过滤结果，null 表示未过滤
     */
    private List<ContactsInfo> filtered;
    private Filter filter;

    public ContactAdapter(List<ContactsInfo> contacts) {
        this.contacts = contacts;
    }

    /**
     * Switching between the full and the filtered list only needs a change to filtered followed by
     * a redraw, because every read comes through here.
     */
    private List<ContactsInfo> shown() {
        return filtered == null ? contacts : filtered;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public Object getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the list now shown, so an item's id changes whenever the filter or
        // the contacts change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        // Rows are recycled: a view is inflated once and its CommonViewHolder is kept in the tag,
        // so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            holder = new CommonViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }
        ContactsInfo info = shown().get(position);
        holder.setText(R.id.tv_name, info.getName());
        holder.setText(R.id.tv_number, info.getNumber());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // The Filter is created on first use and then reused, so later filter calls go to the same
        // instance.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // An empty or null keyword returns null values. publishResults stores that
                    // null, so shown() falls back to the full list.
                    if (constraint == null || constraint.length() == 0) {
                        results.values = null;
                        return results;
                    }
                    String key = constraint.toString();
                    List<ContactsInfo> list = new ArrayList<>();
                    // performFiltering runs on a worker thread. Looping over a copy keeps the loop
                    // off the caller's list, which may be refreshed in place on the main thread.
                    for (ContactsInfo info : new ArrayList<>(contacts)) {
                        // Matching is a case-sensitive substring test, and a contact with a null
                        // name can still match by number. Example: the key "138" keeps any contact
                        // whose number contains 138.
                        if ((info.getName() != null && info.getName().contains(key))
                                || (info.getNumber() != null && info.getNumber().contains(key))) {
                            list.add(info);
                        }
                    }
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // This runs on the main thread. The cast holds because values is either null
                    // or the ArrayList built above.
                    filtered = (List<ContactsInfo>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
