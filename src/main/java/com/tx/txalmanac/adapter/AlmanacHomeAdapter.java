/*
 * Drives the almanac home screen's RecyclerView, where each row is a card whose kind comes from an
 * ordered list of type codes built by setModules. Card data arrives through setters that only
 * store it. setModules and handleAlarmAction redraw the list themselves; after the other setters
 * the caller must notify or call a refresh method. Each refresh method finds its card's position
 * and rewrites the on-screen holder when that position is visible, and otherwise requests a
 * rebind, posting it while a layout is being computed. onBindViewHolder creates each nested list
 * adapter once per holder and later only swaps its data.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.DayMsgActivity;
import com.tx.txalmanac.activity.JieriJieqi2Activity;
import com.tx.txalmanac.activity.ModuleManagerActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.YangshenBean;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.header.AdapterListener;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.CustomPopWindow;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * onBindViewHolder casts every holder to BaseHolder, so each holder built in onCreateViewHolder
 * must extend it.
 */
public class AlmanacHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 首页卡片类型
    private static final int TYPE_HEADER = 0;
    /**
     * Codes are compared with the values returned by ModuleItem.getModuleType, because setModules
     * copies those values straight into itemTypes; a code with no case in onCreateViewHolder gets
     * a null holder.
     */
    private static final int TYPE_SHICHEN = 1;
    private static final int TYPE_HOLIDAY = 2;
    private static final int TYPE_QUICK_ACTION = 3;
    private static final int TYPE_REMINDER = 4;
    private static final int TYPE_GANZHI = 5;
    private static final int TYPE_PERFECTDAY = 6;
    /**
     * setModules always appends these two codes after the module cards, so the module-entry card
     * and the banner are the last two rows.
     */
    private static final int TYPE_MODULE_ENTRY = 7;
    private static final int TYPE_BANNER = 8;

    /**
     * Used to inflate layouts and to start every screen opened from the cards, except the search
     * screens, which start through the fragment.
     */
    Context context;
    Fragment fragment;
    /**
     * Read by the refresh methods to find on-screen holders; they cast its layout manager to
     * LinearLayoutManager, so it must be one or a subclass.
     */
    private RecyclerView recyclerView;
    LayoutInflater inflater;
    /**
     * Card order for the whole list: position i shows the card whose code is itemTypes.get(i), and
     * getItemCount and getItemViewType read straight from it.
     */
    private List<Integer> itemTypes;
    ShichenJXBean shichenJx;
    List<JiejiariBean> holidays;
    /**
     * Alarms for the reminder card; every mutator re-sorts it with AlarmUtil.sortAlarms and cuts
     * it to at most six entries.
     */
    private List<AlarmBean> alarms = new ArrayList<>();
    /**
     * Read when the header is created and when it is tapped, so a listener set later still gets
     * refresh taps but not the header holder.
     */
    AdapterListener cardListener;
    AlarmListener alarmListener;
    /**
     * Scratch calendar shared by all holiday rows; convert sets it to each row's date just before
     * reading the day of week, so it carries nothing between rows.
     */
    Calendar holidayCalendar = Calendar.getInstance();
    private Calendar selectedCalendar;
    /**
     * Date shown on the perfect-day card; set to now in the constructor and again in setDayMsg, so
     * it is the moment the last message arrived, not the time of binding.
     */
    private Calendar todayCalendar;
    private AlmanacInfo ganzhiInfo;
    /**
     * A new window is built on each tap of a more button and stored here, so the popup's buttons
     * dismiss the one currently shown.
     */
    CustomPopWindow popWindow;
    public View popupView;
    private DayMsgBgBean dayMsgBg;
    private DayMsgBean dayMsg;

    /**
     * Stores only; the card changes after refreshGanzhi or a rebind.
     */
    public void setGanzhiInfo(AlmanacInfo ganzhiInfo) {
        this.ganzhiInfo = ganzhiInfo;
    }

    /**
     * Also resets todayCalendar to now, so the card's Gregorian date follows the moment this
     * message was set.
     */
    public void setDayMsg(DayMsgBean dayMsg) {
        this.dayMsg = dayMsg;
        this.todayCalendar = Calendar.getInstance();
    }

    public void setDayMsgBg(DayMsgBgBean dayMsgBg) {
        this.dayMsgBg = dayMsgBg;
    }

    public void setSelectedCalendar(Calendar selectedCalendar) {
        this.selectedCalendar = selectedCalendar;
    }

    public void setCardListener(AdapterListener cardListener) {
        this.cardListener = cardListener;
    }

    public void setAlarmListener(AlarmListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    /**
     * Starts with no cards; nothing is shown until setModules fills itemTypes.
     */
    public AlmanacHomeAdapter(Context context, Fragment fragment, RecyclerView recyclerView) {
        this.context = context;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        itemTypes = new ArrayList<>();
        todayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
    }

    /**
     * Rebuilds the card order from scratch: header, then one card per module in the given order,
     * then the module-entry card and the banner. Example: modules of types 1 and 5 give [0, 1, 5,
     * 7, 8]. A repeated module type yields repeated cards, and the refresh methods track only the
     * last of them.
     */
    public void setModules(List<ModuleItem> moduleItems) {
        itemTypes.clear();
        itemTypes.add(0, TYPE_HEADER);
        for (ModuleItem item : moduleItems) {
            itemTypes.add(item.getModuleType());
        }
        // 添加更新多模块入口
        itemTypes.add(TYPE_MODULE_ENTRY);
        itemTypes.add(TYPE_BANNER);
        notifyDataSetChanged();
    }

    /**
     * Returns the live field, so changes made through it show on the next bind of the reminder
     * card.
     */
    public List<AlarmBean> getAlarms() {
        return alarms;
    }

    /**
     * Stores only; a bind or refreshShichen draws it, and the card stays empty while this is null.
     */
    public void setShichenJx(ShichenJXBean shichenJx) {
        this.shichenJx = shichenJx;
    }

    /**
     * Keeps one list instance and refills it, so the holiday card's nested adapter, which was
     * built over this list, sees the new entries. A null argument makes addAll throw.
     */
    public void setHolidays(List<JiejiariBean> holidays) {
        if (this.holidays == null) {
            this.holidays = new ArrayList<>();
        }
        this.holidays.clear();
        this.holidays.addAll(holidays);
    }

    /**
     * Replaces the whole set, sorts it and keeps the first six; after truncation the field is a
     * subList view of the sorted list. No redraw is requested here.
     */
    public void setAlarms(List<AlarmBean> alarms) {
        this.alarms.clear();
        this.alarms.addAll(alarms);
        // 排序
        AlarmUtil.sortAlarms(this.alarms);
        if (this.alarms.size() > 6) {
            this.alarms = this.alarms.subList(0, 6);
        }
    }

    /**
     * 添加一个闹钟
     */
    public void addAlarm(AlarmBean alarm) {
        // Ids are compared with ==, so an alarm whose id is already present is not added again,
        // yet the list is still re-sorted and capped. A new alarm that sorts after the sixth place
        // is dropped at once.
        if (this.alarms != null) {
            boolean has = false;
            for (AlarmBean bean : this.alarms) {
                if (bean.getId() == alarm.getId()) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                this.alarms.add(alarm);
            }
            // 排序
            AlarmUtil.sortAlarms(this.alarms);
            if (this.alarms.size() > 6) {
                this.alarms = this.alarms.subList(0, 6);
            }
        } else {
            // With no list yet, the alarm starts a new one; one entry needs no sort or cap.
            this.alarms = new ArrayList<>();
            this.alarms.add(alarm);
        }
    }

    /**
     * 删除一个闹钟
     */
    public void removeAlarm(AlarmBean alarm) {
        // Removes only the first entry with the same id; an unknown id leaves the entries as they
        // were, apart from re-sorting.
        if (this.alarms != null) {
            for (int i = 0; i < this.alarms.size(); i++) {
                if (this.alarms.get(i).getId() == alarm.getId()) {
                    this.alarms.remove(i);
                    break;
                }
            }
            // 排序
            AlarmUtil.sortAlarms(this.alarms);
            if (this.alarms.size() > 6) {
                this.alarms = this.alarms.subList(0, 6);
            }
        }
    }

    /**
     * 更新一个闹钟
     */
    public void updateAlarm(AlarmBean alarm) {
        // A stored alarm with the same id is taken out and replaced by the new object only when
        // the update has isOpen == 1, so switching an alarm off drops it from the home card. The
        // replacement keeps the stored server id, local id and uid. An id not in the list is added
        // whatever its isOpen value.
        if (this.alarms != null) {
            boolean has = false;
            for (int i = 0; i < this.alarms.size(); i++) {
                if (this.alarms.get(i).getId() == alarm.getId()) {
                    AlarmBean origin = this.alarms.remove(i);
                    if (alarm.getIsOpen() == 1) {
                        alarm.setServerAlarmId(origin.getServerAlarmId());
                        // 保留闹钟id
                        alarm.setId(origin.getId());
                        alarm.setUid(origin.getUid());
                        this.alarms.add(alarm);
                    }
                    has = true;
                    break;
                }
            }
            if (!has) {
                this.alarms.add(alarm);
            }
            // 排序
            AlarmUtil.sortAlarms(this.alarms);
            if (this.alarms.size() > 6) {
                this.alarms = this.alarms.subList(0, 6);
            }
        } else {
            this.alarms = new ArrayList<>();
            this.alarms.add(alarm);
        }
    }

    /**
     * Dispatches on the RemindHandleType code; an action that is none of ADD, EDIT or DELETE
     * changes nothing, but the whole list is still redrawn.
     */
    public void handleAlarmAction(AlarmBean alarm, int action) {
        if (action == RemindHandleType.ADD.getType()) {
            addAlarm(alarm);
        } else if (action == RemindHandleType.EDIT.getType()) {
            updateAlarm(alarm);
        } else if (action == RemindHandleType.DELETE.getType()) {
            removeAlarm(alarm);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type code with no case below, and that null is returned.
        BaseHolder vh = null;
        switch (viewType) {
            case TYPE_BANNER:
                vh = new BannerHolder(inflater.inflate(R.layout.item_almanac_home_banner, parent, false));
                break;
            case TYPE_HEADER:
                vh = new HeaderHolder(inflater.inflate(R.layout.item_almanac_home_weather, parent, false));
                // The listener receives the header holder as soon as it is created, before any
                // bind, so it can fill that card itself.
                if (cardListener != null) {
                    cardListener.onItemSelected((HeaderHolder) vh);
                }
                ((HeaderHolder) vh).headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cardListener != null) {
                            cardListener.onRefresh();
                        }
                    }
                });
                break;
            // This card and the more-button popup in onBindViewHolder both open
            // ModuleManagerActivity, where the module list is edited.
            case TYPE_MODULE_ENTRY:
                vh = new ModuleEntryHolder(inflater.inflate(R.layout.item_almanac_home_more, parent, false));
                ((ModuleEntryHolder) vh).entryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, ModuleManagerActivity.class));
                    }
                });
                break;
            case TYPE_REMINDER:
                // Nested lists here and in the shichen and holiday cards have nested scrolling
                // turned off so they move with the outer list.
                vh = new RemindHolder(inflater.inflate(R.layout.item_almanac_home_reminder, parent, false));
                ((RemindHolder) vh).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                ((RemindHolder) vh).recyclerView.setNestedScrollingEnabled(false);
                ((RemindHolder) vh).moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, RemindMainListActivity.class));
                    }
                });
                break;
            case TYPE_SHICHEN:
                // The shichen grid uses a GridLayoutManager with twelve columns.
                vh = new ShichenHolder(inflater.inflate(R.layout.item_almanac_home_shichen_zone, parent, false));
                ((ShichenHolder) vh).recyclerView.setLayoutManager(new GridLayoutManager(context, 12));
                ((ShichenHolder) vh).recyclerView.setNestedScrollingEnabled(false);
                break;
            case TYPE_QUICK_ACTION:
                vh = new QuickActionHolder(inflater.inflate(R.layout.item_almanac_home_shuyi, parent, false));
                ((QuickActionHolder) vh).categoryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started through the fragment with request code 11, the same code
                        // openYiJiSearch uses, so the fragment receives the result.
                        fragment.startActivityForResult(new Intent(context, YiJiCategoryActivity.class), 11);
                    }
                });
                ((QuickActionHolder) vh).marryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three shortcut buttons open the same search, each with a fixed
                        // keyword.
                        openYiJiSearch("嫁娶");
                    }
                });
                ((QuickActionHolder) vh).openButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJiSearch("开市");
                    }
                });
                ((QuickActionHolder) vh).moveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYiJiSearch("搬家");
                    }
                });
                break;
            case TYPE_HOLIDAY:
                vh = new HolidayHolder(inflater.inflate(R.layout.item_almanac_home_holidays, parent, false));
                ((HolidayHolder) vh).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                ((HolidayHolder) vh).recyclerView.setNestedScrollingEnabled(false);
                ((HolidayHolder) vh).moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, JieriJieqi2Activity.class));
                    }
                });
                break;
            case TYPE_PERFECTDAY:
                vh = new DayHolder(inflater.inflate(R.layout.item_almanac_home_day, parent, false));
                ((DayHolder) vh).containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, DayMsgActivity.class));
                    }
                });
                break;
            case TYPE_GANZHI:
                vh = new GanzhiHolder(inflater.inflate(R.layout.item_almanac_home_ganzhi, parent, false));
                break;
        }
        return vh;
    }

    /**
     * Sends the keyword with "yj" set to 0 and starts the search through the fragment with request
     * code 11.
     */
    public void openYiJiSearch(String param) {
        Intent intent = new Intent(context, YiJiActivity.class);
        intent.putExtra("keyword", param);
        intent.putExtra("yj", 0);
        fragment.startActivityForResult(intent, 11);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder with a moreButton gets the popup handler on every bind, replacing the one set
        // by the previous bind.
        int itemType = getItemViewType(position);
        BaseHolder vh = (BaseHolder) holder;
        if (vh.moreButton != null) {
            vh.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup content is inflated only on the first tap and reused afterwards;
                    // its two buttons dismiss whatever window popWindow holds at that moment.
                    if (popupView == null) {
                        popupView = inflater.inflate(R.layout.window_update, null);
                        TextView updateBtn = popupView.findViewById(R.id.tv_top);
                        TextView cancelBtn = popupView.findViewById(R.id.tv_bottom);
                        updateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popWindow != null) {
                                    popWindow.dismiss();
                                }
                                context.startActivity(new Intent(context, ModuleManagerActivity.class));
                            }
                        });
                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popWindow != null) {
                                    popWindow.dismiss();
                                }
                            }
                        });
                    }
                    // The window is shown under the tapped button, shifted 40dp left and 10dp up.
                    popWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(popupView).create()
                            .showAsDropDown(v, -DensityUtils.dipToPx(context, 40.0F), -DensityUtils.dipToPx(context, 10.0F));
                }
            });
        }
        switch (itemType) {
            case TYPE_SHICHEN:
                // Nothing is drawn until shichenJx is set.
                if (shichenJx != null) {
                    // The nested adapter is created once per holder; later binds of the same
                    // holder only hand it the latest jx list.
                    if (((ShichenHolder) holder).recyclerView.getAdapter() == null) {
                        final CommonAdapter<String> shichenAdapter = new CommonAdapter<String>(context, R.layout.item_shichen, shichenJx.getJx()) {
                            @Override
                            protected void convert(CommonViewHolder holder, String item, int position) {
                                TextView shichenGzText = (TextView) holder.getView(R.id.tv_shichen);
                                TextView shichenText = (TextView) holder.getView(R.id.tv_time);
                                // substring(1, 2) takes the second character of the ganzhi string
                                // at this index, so shichen_ganzhi needs an entry for every jx
                                // position.
                                shichenGzText.setText(shichenJx.getShichen_ganzhi().get(position).substring(1, 2));
                                shichenText.setText(item);
                                View bgButton = holder.getView(R.id.item_container_list);
                                // Only the selected index gets the highlight background and white
                                // text; other rows are reset explicitly because recycled views
                                // keep their last state.
                                if (shichenJx.getShichenPosition() == position) {
                                    bgButton.setBackgroundResource(R.drawable.bg_shichen);
                                    shichenGzText.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                                    shichenText.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                                } else {
                                    bgButton.setBackground(null);
                                    shichenGzText.setTextColor(mContext.getResources().getColor(R.color.color_77726d));
                                    shichenText.setTextColor(mContext.getResources().getColor(R.color.color_77726d));
                                }
                            }
                        };
                        shichenAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // A tap moves the selection, redraws the grid and then the whole
                                // outer list, so the detail texts below follow the new index.
                                shichenJx.setShichenPosition(position);
                                shichenAdapter.notifyDataSetChanged();
                                notifyDataSetChanged();
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        ((ShichenHolder) holder).recyclerView.setAdapter(shichenAdapter);
                    } else {
                        // Reused adapter: only its data is replaced before redrawing.
                        CommonAdapter<String> adapter = (CommonAdapter<String>) ((ShichenHolder) holder).recyclerView.getAdapter();
                        adapter.setData(shichenJx.getJx());
                        adapter.notifyDataSetChanged();
                    }
                    // A negative index means no shichen is selected, and the detail texts keep
                    // their last values. The same index reads getShichen_ganzhi, getShichenHour,
                    // getWuxing and the current-shichen list, so each must be at least sp + 1
                    // long.
                    int sp = shichenJx.getShichenPosition();
                    if (sp >= 0) {
                        String shichenGz = shichenJx.getShichen_ganzhi().get(sp);
                        AlmanacCurrentShiChenYJ.Item item = shichenJx.getAlmanacCurrentShiChenYJ().getList().get(sp);
                        ((ShichenHolder) holder).detailText.setText(String.format("%1$s时(%2$s) 冲%3$s %4$s",
                                shichenGz, shichenJx.getShichenHour().get(sp), item.getShengxiao_chong(), item.getSha_fangwei()));
                        ((ShichenHolder) holder).titleText.setText(String.format("%1$s时", shichenGz));
                        ((ShichenHolder) holder).wuxingText.setText(shichenJx.getWuxing().get(sp));
                        // The second character of the ganzhi string is looked up in
                        // AlmanacUtils.branches and the zodiac at the same index is shown; with no
                        // match, zodiacText keeps its previous text.
                        String chenzhi = shichenGz.substring(1, 2);
                        for (int i = 0; i < AlmanacUtils.branches.length; i++) {
                            if (chenzhi.equals(AlmanacUtils.branches[i])) {
                                ((ShichenHolder) holder).zodiacText.setText(AlmanacUtils.zodiacs[i]);
                                break;
                            }
                        }
                        ((ShichenHolder) holder).nourishTitle.setText(String.format("%1$s时养生", chenzhi));
                        // The yangsheng data is looked up by that same single character.
                        YangshenBean ysBean = shichenJx.getYangshengMap().get(chenzhi);
                        ((ShichenHolder) holder).qiguanText.setText(String.format("当令器官:%1$s", ysBean.getQiguan()));
                        ((ShichenHolder) holder).yiText.setText(ysBean.getYi());
                        ((ShichenHolder) holder).jiText.setText(ysBean.getJi());
                    }
                }
                break;
            case TYPE_HOLIDAY:
                // Skipped until setHolidays has been called at least once.
                if (holidays != null) {
                    if (((HolidayHolder) holder).recyclerView.getAdapter() == null) {
                        // Built over the holidays field's list itself, which setHolidays refills
                        // in place rather than replacing.
                        CommonAdapter<JiejiariBean> holidayAdapter = new CommonAdapter<JiejiariBean>(context, R.layout.item_almanac_jieqi, holidays) {
                            @Override
                            protected void convert(CommonViewHolder holder, JiejiariBean item, int position) {
                                TextView tvDay = (TextView) holder.getView(R.id.tv_day);
                                TextView tvDays = (TextView) holder.getView(R.id.tv_days);
                                View vDivider = holder.getView(R.id.v_divider);
                                holder.setText(R.id.tv_name, item.getTitle());
                                // The one parsed timestamp feeds the shown date, the countdown and
                                // the day of week set through holidayCalendar.
                                long timestamp = DateUtils.parseMillis(item.getD(), "yyyy-MM-dd");
                                String dateStr = DateUtils.formatDate(timestamp, "yyyy年MM月dd日");
                                long days = 0;
                                holidayCalendar.setTimeInMillis(timestamp);
                                long now = System.currentTimeMillis();
                                // Whole days are counted by integer division. Example: a timestamp
                                // 30 hours ahead gives 30 / 24 = 1, plus 1, so "还有2天"; now 10
                                // hours past the timestamp gives 10 / 24 = 0, so "今天". Past dates
                                // use the elapsed whole days.
                                if (now > timestamp) {
                                    days = (now - timestamp) / (1000 * 60 * 60 * 24);
                                } else {
                                    days = (timestamp - now) / (1000 * 60 * 60 * 24) + 1;
                                }
                                if (days == 0) {
                                    holder.setText(R.id.tv_countdown, "今天");
                                } else {
                                    holder.setText(R.id.tv_countdown, String.format("还有%1$s天", days + ""));
                                }
                                holder.setText(R.id.tv_date, dateStr + " " + DateUtils.getWeekShortName(holidayCalendar.get(Calendar.DAY_OF_WEEK)));
                                // The holiday-length and date-range labels appear only when both
                                // start and end are present; otherwise they are hidden, which also
                                // clears a recycled row that showed them.
                                if (!TextUtils.isEmpty(item.getStart_time()) && !TextUtils.isEmpty(item.getEnd_time())) {
                                    long startTime = DateUtils.parseMillis(item.getStart_time(), "yyyy-MM-dd");
                                    String startStr = DateUtils.formatDate(startTime, "MM月dd日");
                                    long endTime = DateUtils.parseMillis(item.getEnd_time(), "yyyy-MM-dd");
                                    String endStr = DateUtils.formatDate(endTime, "MM月dd日");
                                    // Length counts both ends: start 10-01 and end 10-07 are 6
                                    // whole days apart, plus 1 gives "7天假".
                                    long countDays = (endTime - startTime) / (24 * 60 * 60 * 1000) + 1;
                                    ViewUtils.show(tvDay, tvDays);
                                    tvDay.setText(countDays + "天假");
                                    tvDays.setText(startStr + "~" + endStr);
                                } else {
                                    ViewUtils.hide(tvDay, tvDays);
                                }
                                // The divider is removed on the last row only, and shown again on
                                // rows that are reused elsewhere.
                                if (holidays.size() - 1 == position) {
                                    ViewUtils.gone(vDivider);
                                } else {
                                    ViewUtils.show(vDivider);
                                }
                            }
                        };
                        holidayAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                // The tapped row's date and title fill the detail page URL, which
                                // UrlUtils.appendParams extends with the value 32 before
                                // UrlDispatcher.openWebPage opens it; of the two setShowHeader
                                // calls, the later one with true takes effect.
                                JiejiariBean item = holidays.get(position);
                                String curUrl = String.format("https://h5.almanac.example/huangli/jieqi/%1$s.html?title=%2$s", item.getD(), item.getTitle());

                                WebParamsConfig webParams = new WebParamsConfig();
                                webParams.setShowHeader(false);
                                String url = UrlUtils.appendParams(context, curUrl, 32);
                                webParams.setUrl(url);
                                webParams.setNeedShowBottomNav(false);
                                webParams.setTitle("示例日历");
                                webParams.setShareSubtitle("示例日历");
                                webParams.setShowShare(true);
                                webParams.setShowHeader(true);
                                webParams.setFrom("txhl_jieqi_detail");
                                UrlDispatcher.openWebPage(context, webParams);
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                return false;
                            }
                        });
                        ((HolidayHolder) holder).recyclerView.setAdapter(holidayAdapter);
                    } else {
                        // Rebinding passes the current list, which is the same instance unless the
                        // field was never set before.
                        CommonAdapter<JiejiariBean> adapter = (CommonAdapter<JiejiariBean>) ((HolidayHolder) holder).recyclerView.getAdapter();
                        adapter.setData(holidays);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case TYPE_REMINDER:
                // The reminder adapter is created once per holder, and its item listener reads
                // alarmListener at call time, so a listener set later still receives each change.
                if (((RemindHolder) holder).recyclerView.getAdapter() == null) {
                    RemindHomeListAdapter remindAdapter = new RemindHomeListAdapter(context);
                    remindAdapter.setAlarms(alarms);
                    remindAdapter.setItemListener(new AlarmListener() {
                        @Override
                        public void onAlarmChanged(AlarmBean alarm, int action) {
                            if (alarmListener != null) {
                                alarmListener.onAlarmChanged(alarm, action);
                            }
                        }
                    });
                    // Display mode 1 is applied once, when the adapter is created.
                    remindAdapter.setDisplayMode(1);
                    ((RemindHolder) holder).recyclerView.setAdapter(remindAdapter);
                } else {
                    RemindHomeListAdapter remindAdapter = (RemindHomeListAdapter) ((RemindHolder) holder).recyclerView.getAdapter();
                    // setAlarms and the other mutators may have replaced the alarms field with a
                    // subList since the last bind, so the current reference is passed each time.
                    remindAdapter.setAlarms(alarms);
                    remindAdapter.notifyDataSetChanged();
                }
                break;
            case TYPE_GANZHI:
                // The ganzhi card stays blank until setGanzhiInfo has been given a value.
                if (ganzhiInfo != null) {
                    bindGanzhiHolder(((GanzhiHolder) holder));
                }
                break;
            case TYPE_PERFECTDAY:
                DayHolder dayHolder = (DayHolder) holder;
                // A missing bean or an empty image URL falls back to the bundled default picture;
                // the same 10dp value is passed to ImageLoader with either source.
                if (dayMsgBg != null) {
                    if (TextUtils.isEmpty(dayMsgBg.getImage())) {
                        ImageLoader.display(context, R.mipmap.ic_default_day, dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                    } else {
                        ImageLoader.display(context, dayMsgBg.getImage(), dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                    }
                } else {
                    ImageLoader.display(context, R.mipmap.ic_default_day, dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                }
                // The date shown comes from todayCalendar, which is renewed each time a day message
                // is set, not from selectedCalendar. Calendar.MONTH is zero-based, hence the +1.
                // "%02d" pads values, so March shows as "03".
                int year = todayCalendar.get(Calendar.YEAR);
                int month = todayCalendar.get(Calendar.MONTH) + 1;
                int day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                // Without a day message none of the texts are written, though the image above is
                // already set.
                if (dayMsg != null) {
                    dayHolder.yearText.setText(String.valueOf(year));
                    dayHolder.monthText.setText(String.format("%02d", month));
                    dayHolder.dayText.setText(String.format("%02d", day));
                    // The lunar string is split by position: characters 0 and 1 follow 农历 as the
                    // month, and 2 and 3 are the day, so it must be at least four characters long.
                    String lunar = dayMsg.getLunarMonthDayString();
                    dayHolder.lunarMonthText.setText("农历" + lunar.substring(0, 2));
                    dayHolder.lunarDayText.setText(lunar.substring(2, 4));
                    dayHolder.messageText.setText(dayMsg.getMessage());
                    String weekName = DateUtils.getWeekName(todayCalendar.get(Calendar.DAY_OF_WEEK));
                    dayHolder.weekText.setText(weekName);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One card per itemTypes entry, so the list is empty until setModules runs.
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored code is the view type, which is why the same constants are the cases of
        // onCreateViewHolder and onBindViewHolder.
        return itemTypes.get(position);
    }

    /**
     * 刷新完美一天
     */

    public void refreshDayMsg() {
        // The scan keeps the last index of TYPE_PERFECTDAY. When the card is not in range, a
        // rebind of its position is requested instead.
        int dayPosition = -1;
        boolean dayVisible = false;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_PERFECTDAY) {
                dayVisible = true;
                dayPosition = i;
            }
        }
        if (dayVisible) {
            // The card counts as visible when its position lies between the first and last visible
            // positions; then only its texts are rewritten in place and the background image is
            // left alone.
            final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            if (dayPosition >= first && dayPosition <= end) {
                // If no DayHolder is found at that position, nothing is updated and no rebind is
                // requested.
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(dayPosition);
                if (vh instanceof DayHolder) {
                    DayHolder dayHolder = (DayHolder) vh;
                    //设置天
                    int year = todayCalendar.get(Calendar.YEAR);
                    int month = todayCalendar.get(Calendar.MONTH) + 1;
                    int day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                    // Writes the same texts as onBindViewHolder does for this card, with the same
                    // four-character rule for the lunar string.
                    if (dayMsg != null) {
                        dayHolder.yearText.setText(String.valueOf(year));
                        dayHolder.monthText.setText(String.format("%02d", month));
                        dayHolder.dayText.setText(String.format("%02d", day));
                        String lunar = dayMsg.getLunarMonthDayString();
                        dayHolder.lunarMonthText.setText("农历" + lunar.substring(0, 2));
                        dayHolder.lunarDayText.setText(lunar.substring(2, 4));
                        dayHolder.messageText.setText(dayMsg.getMessage());
                        String weekName = DateUtils.getWeekName(todayCalendar.get(Calendar.DAY_OF_WEEK));
                        dayHolder.weekText.setText(weekName);
                    }
                }
            } else {
                requestRebind(dayPosition);
            }
        }
    }

    /**
     * Same lookup as refreshDayMsg, but the in-place path replaces only the background image,
     * using the same fallback as onBindViewHolder; an off-screen card gets a full rebind instead.
     */
    public void refreshDayImage() {
        int dayPosition = -1;
        boolean dayVisible = false;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_PERFECTDAY) {
                dayVisible = true;
                dayPosition = i;
            }
        }
        if (dayVisible) {
            final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            if (dayPosition >= first && dayPosition <= end) {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(dayPosition);
                if (vh instanceof DayHolder) {
                    DayHolder dayHolder = (DayHolder) vh;
                    //图片更换
                    if (dayMsgBg != null) {
                        if (TextUtils.isEmpty(dayMsgBg.getImage())) {
                            ImageLoader.display(context, R.mipmap.ic_default_day, dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                        } else {

                            ImageLoader.display(context, dayMsgBg.getImage(), dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                        }
                    } else {
                        ImageLoader.display(context, R.mipmap.ic_default_day, dayHolder.backgroundImage, DensityUtils.dipToPx(context, 10.0F));
                    }
                }
            } else {
                requestRebind(dayPosition);
            }
        }
    }

    /**
     * RecyclerView rejects adapter notifications while it is computing a layout, so in that case
     * the change notice is posted to run after the current pass.
     */
    private void requestRebind(final int position) {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * Rewrites the shichen card in place when it is visible and otherwise requests a rebind of its
     * position. The in-place path redraws the grid only if the grid already has an adapter, then
     * fills the detail texts by the same steps as onBindViewHolder, so the index and list-length
     * rules given there apply.
     */
    public void refreshShichen() {
        int shichenPosition = -1;
        boolean shichenVisible = false;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_SHICHEN) {
                shichenVisible = true;
                shichenPosition = i;
            }
        }
        if (shichenVisible) {
            final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            if (shichenPosition >= first && shichenPosition <= end) {
                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(shichenPosition);
                if (vh instanceof ShichenHolder && shichenJx != null) {
                    if (((ShichenHolder) vh).recyclerView.getAdapter() != null) {
                        CommonAdapter<String> adapter = (CommonAdapter<String>) ((ShichenHolder) vh).recyclerView.getAdapter();
                        adapter.setData(shichenJx.getJx());
                        adapter.notifyDataSetChanged();
                    }
                    // A negative index leaves the detail texts as they were.
                    int sp = shichenJx.getShichenPosition();
                    if (sp >= 0) {
                        String shichenGz = shichenJx.getShichen_ganzhi().get(sp);
                        AlmanacCurrentShiChenYJ.Item item = shichenJx.getAlmanacCurrentShiChenYJ().getList().get(sp);
                        ((ShichenHolder) vh).detailText.setText(String.format("%1$s时(%2$s) 冲%3$s %4$s",
                                shichenGz, shichenJx.getShichenHour().get(sp), item.getShengxiao_chong(), item.getSha_fangwei()));
                        ((ShichenHolder) vh).titleText.setText(String.format("%1$s时", shichenGz));
                        ((ShichenHolder) vh).wuxingText.setText(shichenJx.getWuxing().get(sp));
                        String chenzhi = shichenGz.substring(1, 2);
                        for (int i = 0; i < AlmanacUtils.branches.length; i++) {
                            if (chenzhi.equals(AlmanacUtils.branches[i])) {
                                ((ShichenHolder) vh).zodiacText.setText(AlmanacUtils.zodiacs[i]);
                                break;
                            }
                        }
                        ((ShichenHolder) vh).nourishTitle.setText(String.format("%1$s时养生", chenzhi));
                        YangshenBean ysBean = shichenJx.getYangshengMap().get(chenzhi);
                        ((ShichenHolder) vh).qiguanText.setText(String.format("当令器官:%1$s", ysBean.getQiguan()));
                        ((ShichenHolder) vh).yiText.setText(ysBean.getYi());
                        ((ShichenHolder) vh).jiText.setText(ysBean.getJi());
                    }
                }
            } else {
                if (recyclerView.isComputingLayout()) {
                    final int finalShichenPosition = shichenPosition;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(finalShichenPosition);
                        }
                    });
                } else {
                    notifyItemChanged(shichenPosition);
                }
            }
        }
    }

    /**
     * Returns the ganzhi card's position only when that card is on screen. When the card exists
     * but is off screen, a rebind of it is requested (posted during a layout pass) and -1 is
     * returned; when no ganzhi card exists, -1 is returned with no other effect.
     */
    public int findGanzhiPosition() {
        int ganzhiPosition = -1;
        boolean ganzhiVisible = false;
        for (int i = 0; i < itemTypes.size(); i++) {
            if (itemTypes.get(i) == TYPE_GANZHI) {
                ganzhiVisible = true;
                ganzhiPosition = i;
            }
        }
        if (ganzhiVisible) {
            final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int first = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            if (ganzhiPosition < first || ganzhiPosition > end) {
                if (recyclerView.isComputingLayout()) {
                    final int finalGanzhiPosition = ganzhiPosition;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(finalGanzhiPosition);
                        }
                    });
                } else {
                    notifyItemChanged(ganzhiPosition);
                }
                ganzhiPosition = -1;
            }
        } else {
            ganzhiPosition = -1;
        }
        return ganzhiPosition;
    }

    /**
     * Rewrites only a visible card; for an off-screen card, the rebind queued by
     * findGanzhiPosition redraws it when shown.
     */
    public void refreshGanzhi() {
        int ganzhiPosition = findGanzhiPosition();
        if (ganzhiPosition != -1) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(ganzhiPosition);
            if (vh instanceof GanzhiHolder && ganzhiInfo != null) {
                bindGanzhiHolder(((GanzhiHolder) vh));
            }
        }
    }

    /**
     * The day stem is the first character of the subtitle and the day branch the first of the
     * detail; the nayin line joins both with the title. Example: a subtitle starting with 甲 and a
     * detail starting with 子 show 甲 and 子 and prefix the title with 甲子.
     */
    private void bindGanzhiHolder(GanzhiHolder holder) {
        // Any exception, for example from an empty subtitle or detail, is caught and ignored;
        // texts set before the failing line keep their new values and the rest keep their old
        // ones.
        try {
            String tgGz = ganzhiInfo.getSubtitle().substring(0, 1);
            String dzGz = ganzhiInfo.getDetail().substring(0, 1);
            holder.dayStemText.setText(String.format("日柱天干: %1$s", tgGz));
            holder.dayBranchText.setText(String.format("日柱地支: %1$s", dzGz));
            holder.naYinText.setText(String.format("纳音五行: %1$s%2$s%3$s", tgGz, dzGz, ganzhiInfo.getTitle()));
            holder.luckyText.setText(String.format("幸运生肖: %1$s", ganzhiInfo.getFooter()));
            holder.starText.setText(String.format("二十八星宿: %1$s", ganzhiInfo.getNote()));
        } catch (Exception e) {

        }
    }
}
