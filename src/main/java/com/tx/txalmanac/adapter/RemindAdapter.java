/*
 * Builds the reminder home screen as one RecyclerView of fixed rows fed by five AlarmBean lists:
 * schedules, memos, birthdays, anniversaries and alarms. When all five are empty, it shows two
 * rows: a header and an add row. Otherwise it shows twelve: the header at 0, a title row and a
 * list row for each category at 1 to 10, and a footer at 11. Each list row holds its own
 * RecyclerView with a RemindCommonListAdapter for its category, created on first bind and refilled
 * on later binds. Header entries and title-row icons open RemindListActivity with the category's
 * type code.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.activity.RemindListActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.listener.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater inflater;

    private ValueListener itemListener;
    private AlarmListener switchListener;

    /**
     * getItemViewType only ever returns 0, 1, 7, 9 and 10. Here 7 is used for every title row, 10
     * for every list row and 9 for the footer, whatever the constant names say.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeAdd = 1;

    private final int viewTypeScheduleList = 2;
    private final int viewTypeMemoTitle = 3;
    private final int viewTypeMemoList = 4;
    private final int viewTypeBirthdayTitle = 5;
    private final int viewTypeBirthdayList = 6;
    private final int viewTypeAnniversaryTitle = 7;
    private final int viewTypeAnniversaryList = 8;
    private final int viewTypeAlarmTitle = 9;
    private final int viewTypeAlarmList = 10;

    /**
     * Each list starts empty, not null. getItemCount and getItemViewType call size() on all five,
     * so a list passed to a setter must not be null.
     */
    private List<AlarmBean> schedules = new ArrayList<AlarmBean>();
    private List<AlarmBean> memos = new ArrayList<AlarmBean>();
    private List<AlarmBean> birthdays = new ArrayList<AlarmBean>();
    private List<AlarmBean> anniversaries = new ArrayList<AlarmBean>();
    private List<AlarmBean> alarms = new ArrayList<AlarmBean>();

    public RemindAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * An alarm whose deletion was confirmed in a nested list's DeleteDialog2 goes to
     * listener.onItemDelete.
     */
    public void setOnItemActionListener(final ItemActionListener listener) {
        // Call this before the list rows are first bound. A nested adapter receives itemListener
        // only when it is created, and later binds do not hand it over again.
        itemListener = new ValueListener<AlarmBean>() {
            @Override
            public void onResult(AlarmBean alarm) {
                listener.onItemDelete(alarm);
            }
        };
    }

    /**
     * The setters only swap the list reference. Rows are redrawn only after the caller notifies
     * the adapter.
     */
    public void setTypeOneList(List<AlarmBean> schedules) {
        this.schedules = schedules;
    }

    /**
     * The getter returns the same list object the rows are built from, not a copy.
     */
    public List<AlarmBean> getTypeOneList() {
        return schedules;
    }

    public void setTypeSixList(List<AlarmBean> memos) {
        this.memos = memos;
    }

    public List<AlarmBean> getTypeSixList() {
        return memos;
    }

    public void setTypeTwoList(List<AlarmBean> anniversaries) {
        this.anniversaries = anniversaries;
    }

    public List<AlarmBean> getTypeTwoList() {
        return anniversaries;
    }

    public void setTypeFiveList(List<AlarmBean> birthdays) {
        this.birthdays = birthdays;
    }

    public List<AlarmBean> getTypeFiveList() {
        return birthdays;
    }

    public void setTypeFourList(List<AlarmBean> alarms) {
        this.alarms = alarms;
    }

    public List<AlarmBean> getTypeFourList() {
        return alarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case viewTypeHeader:
                // The header holder gets one click listener per category entry, each opening the
                // matching list screen.
                RemindHeaderViewHolder holder = new RemindHeaderViewHolder(inflater.inflate(2131427552, parent, false));
                viewHolder = holder;
                // Category codes passed to RemindListActivity: 1 schedules, 6 memos, 2
                // anniversaries, 5 birthdays, 4 alarms. These match the type values of
                // RemindCommonListAdapter.
                holder.scheduleEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindListActivity.startByType(context, 1, 0);
                    }
                });

                holder.memoEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindListActivity.startByType(context, 6, 0);
                    }
                });

                holder.anniversaryEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindListActivity.startByType(context, 2, 0);
                    }
                });

                holder.birthdayEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindListActivity.startByType(context, 5, 0);
                    }
                });

                holder.alarmEntry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemindListActivity.startByType(context, 4, 0);
                    }
                });
                break;
            case viewTypeAdd:
                // The add row gets no listener in this adapter.
                RemindAddViewHolder addViewHolder = new RemindAddViewHolder(inflater.inflate(2131427551, parent, false));
                viewHolder = addViewHolder;
                break;
            // The single holder type for all five title rows. The category is chosen at click time
            // from the position tag.
            case 7:
                RemindSectionViewHolder sectionViewHolder = new RemindSectionViewHolder(inflater.inflate(2131427557, parent, false));
                viewHolder = sectionViewHolder;
                sectionViewHolder.moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the adapter position written in onBindViewHolder. For
                        // example, 5 is the birthdays title, so type 5 is opened.
                        int position = (Integer) v.getTag();

                        switch (position) {
                            case 1:
                                RemindListActivity.startByType(context, 1, 0);
                                break;
                            case 3:
                                RemindListActivity.startByType(context, 6, 0);
                                break;
                            case 5:
                                RemindListActivity.startByType(context, 5, 0);
                                break;
                            case 7:
                                RemindListActivity.startByType(context, 2, 0);
                                break;
                            case 9:
                                RemindListActivity.startByType(context, 4, 0);
                                break;
                        }
                    }
                });
                break;
            case 9:
                // The footer row at position 11 gets no listener here.
                RemindFooterViewHolder footerViewHolder = new RemindFooterViewHolder(inflater.inflate(2131427548, parent, false));

                viewHolder = footerViewHolder;
                break;
            case 10:
                RemindListViewHolder listViewHolder = new RemindListViewHolder(inflater.inflate(2131427515, parent, false));

                viewHolder = listViewHolder;

                // The list row gets only a vertical layout manager here. Its
                // RemindCommonListAdapter is attached in onBindViewHolder, where the position is
                // known.
                listViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                break;
        }

        return viewHolder;
    }

    /**
     * setInvisible keeps the icon's space in the layout. For example, with no memos, the icon on
     * the title row at position 3 is hidden and cannot be tapped.
     */
    private void updateEmptyIcon(ImageView emptyIcon, List<AlarmBean> items) {
        if (items == null || items.size() == 0) {
            ViewUtils.setInvisible(emptyIcon);
        } else {
            ViewUtils.setVisible(emptyIcon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only title rows and list rows bind data. The header, add row and footer stay as created.
        switch (getItemViewType(position)) {
            case 7:
                RemindSectionViewHolder sectionViewHolder = (RemindSectionViewHolder) holder;

                // The click listener set in onCreateViewHolder reads this tag to pick the
                // category.
                sectionViewHolder.moreIcon.setTag(position);

                switch (position) {
                    case 1:
                        sectionViewHolder.titleText.setText("日程");
                        updateEmptyIcon(sectionViewHolder.moreIcon, schedules);
                        break;
                    case 3:
                        sectionViewHolder.titleText.setText("记事");
                        updateEmptyIcon(sectionViewHolder.moreIcon, memos);
                        break;
                    case 5:
                        sectionViewHolder.titleText.setText("生日");
                        updateEmptyIcon(sectionViewHolder.moreIcon, birthdays);
                        break;
                    case 7:
                        sectionViewHolder.titleText.setText("纪念日");
                        updateEmptyIcon(sectionViewHolder.moreIcon, anniversaries);
                        break;
                    case 9:
                        sectionViewHolder.titleText.setText("闹钟");
                        updateEmptyIcon(sectionViewHolder.moreIcon, alarms);
                        break;
                }
                break;
            case 10:
                RemindListViewHolder listViewHolder = (RemindListViewHolder) holder;

                // The position picks both the list and the type code: 2 schedules with 1, 4 memos
                // with 6, 6 birthdays with 5, 8 anniversaries with 2, 10 alarms with 4.
                switch (position) {
                    case 2:
                        // The first bind of a holder creates its nested adapter and copies the
                        // current listener values into it.
                        if (listViewHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 1);

                            adapter.setItemListener(itemListener);
                            adapter.setSwitchListener(switchListener);

                            adapter.setItems(schedules);
                            listViewHolder.recyclerView.setAdapter(adapter);
                        } else {
                            // A recycled list holder may have shown another category, so both the
                            // items and the type are replaced before the nested list is redrawn.
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter) listViewHolder.recyclerView.getAdapter();

                            adapter.setItems(schedules);
                            adapter.setType(1);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case 4:
                        if (listViewHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 6);

                            adapter.setItems(memos);

                            adapter.setSwitchListener(switchListener);
                            adapter.setItemListener(itemListener);

                            listViewHolder.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter) listViewHolder.recyclerView.getAdapter();

                            adapter.setItems(memos);
                            adapter.setType(6);
                            adapter.notifyDataSetChanged();
                        }

                        break;
                    case 6:
                        if (listViewHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 5);

                            adapter.setItems(birthdays);

                            adapter.setSwitchListener(switchListener);
                            adapter.setItemListener(itemListener);

                            listViewHolder.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter) listViewHolder.recyclerView.getAdapter();

                            adapter.setItems(birthdays);
                            adapter.setType(5);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 8:
                        if (listViewHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 2);

                            adapter.setItems(anniversaries);

                            adapter.setSwitchListener(switchListener);
                            adapter.setItemListener(itemListener);

                            listViewHolder.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter) listViewHolder.recyclerView.getAdapter();

                            adapter.setItems(anniversaries);
                            adapter.setType(2);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 10:
                        if (listViewHolder.recyclerView.getAdapter() == null) {
                            RemindCommonListAdapter adapter = new RemindCommonListAdapter(context, 4);

                            adapter.setItems(alarms);

                            adapter.setSwitchListener(switchListener);
                            adapter.setItemListener(itemListener);

                            listViewHolder.recyclerView.setAdapter(adapter);
                        } else {
                            RemindCommonListAdapter adapter = (RemindCommonListAdapter) listViewHolder.recyclerView.getAdapter();

                            adapter.setItems(alarms);
                            adapter.setType(4);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // 12 rows are the header, five title-and-list pairs, and the footer. Only when all five
        // lists are empty does the count drop to 2.
        int result = 12;

        if (schedules.size() == 0
                && birthdays.size() == 0
                && alarms.size() == 0
                && memos.size() == 0
                && anniversaries.size() == 0) {
            result = 2;
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 keeps this default in both branches, so the header always comes first.
        int result = viewTypeHeader;

        if (schedules.size() == 0
                && birthdays.size() == 0
                && alarms.size() == 0
                && memos.size() == 0
                && anniversaries.size() == 0) {
            if (position == 0) {
                result = viewTypeHeader;
            } else {
                result = viewTypeAdd;
            }
        } else {
            // Odd rows are section titles, even rows their lists, the last row the footer
            switch (position) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 9:
                    result = 7;
                    break;
                case 2:
                case 4:
                case 6:
                case 8:
                case 10:
                    result = 10;
                    break;
                case 11:
                    result = 9;
                    break;
            }
        }

        return result;
    }
}
