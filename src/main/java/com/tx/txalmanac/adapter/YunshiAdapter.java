/*
 * Builds a four-row fortune list: a user card at position 0, a four-entry tab strip at position 1,
 * one fortune panel at position 2 and a bottom placeholder at position 3. The selectedTab field (1
 * today, 2 tomorrow, 3 week, 4 month) decides which panel class fills position 2. Picking a tab
 * rewrites selectedTab, rebinds the whole list and reports the index to the TwoIntListener. The
 * day panel also tracks a focus of 0, 1 or 2 per day, set by its three category buttons. When no
 * YunshiBean is set, every panel binds dimmed placeholders and device-date text instead of data.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.bean.YunshiBean;
import com.tx.txalmanac.header.IndexListener;
import com.tx.txalmanac.header.TwoIntListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 运势页：用户卡片、运势标签、运势内容和底部占位
 */

public class YunshiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder matches typeDay to typeTabs by
     * their literal values 1 to 4, so renumbering these also means editing those case labels.
     */
    private final int typeHeader = 0;
    private final int typeDay = 1;
    private final int typeWeek = 2;
    private final int typeMonth = 3;
    private final int typeTabs = 4;
    private final int typeFooter = 5;
    /**
     * Receives onIntsChanged(0, 0) when the card's spacer is clicked and onIntsChanged(1, index)
     * with the 0-based tab index when a tab is picked.
     */
    TwoIntListener listener;
    User user;
    /**
     * Stays null until setBean is called; every bind path checks it and draws placeholders when it
     * is null.
     */
    private YunshiBean bean;
    // 1 今日, 2 明日, 3 每周, 4 本月
    int selectedTab = 1;
    /**
     * tabWeek equals 2, which is the selectedTab value of the tomorrow tab, so selectedTab ==
     * tabWeek matches tomorrow in onBindViewHolder.
     */
    private final int tabToday=0;
    private final int tabTomorrow=1;
    private final int tabWeek=2;
    private final int tabMonth=3;
    /**
     * Focus values pick the category in a panel: 0 selects dateText and the love (ganqing) trend,
     * 1 headerText and shiye, 2 weekText and caiyun. highlightTab changes nothing for any other
     * value, so weekFocus 3 leaves the week panel's rows as inflated.
     */
    int todayFocus=0;
    int tomorrowFocus=0;
    int weekFocus=3;
    int monthFocus=0;

    public YunshiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the bean; no notify call is made, so the caller must refresh the list to show
     * it.
     */
    public void setBean(YunshiBean bean) {
        this.bean = bean;
    }

    public void setListener(TwoIntListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before position 0 is bound, since that bind reads the user with no null check.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Takes the 1-based selectedTab code directly and does not refresh the list.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Maps a 0-based tab index to the 1-based selectedTab code, e.g. 2 becomes 3 (week); indexes
     * outside 0 to 3 leave selectedTab unchanged, and no refresh is issued.
     */
    public void selectTab(int type){
        switch (type){
            case 0:
                selectedTab=1;
                break;
            case 1:
                selectedTab=2;
                break;
            case 2:
                selectedTab=3;
                break;
            case 3:
                selectedTab=4;
                break;
        }
    }

    /**
     * Returns null for a viewType not listed in the switch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeHeader:
                // Inflated without attaching to parent; RecyclerView attaches the row itself.
                final CardViewHolder cardViewHolder = new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.header_card, parent, false));
                cardViewHolder.spacerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onIntsChanged(0, 0);
                        }
                    }
                });
                holder = cardViewHolder;
                // The card is set up once at creation: left image hidden, divider shown, footer
                // forced to 75 dp converted to pixels for the device density.
                ViewUtils.gone(cardViewHolder.leftImage);
                ViewUtils.visible(cardViewHolder.divider);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardViewHolder.footerLayout.getLayoutParams();
                params.height = DensityUtils.dp2px(context, 75.0F);
                cardViewHolder.footerLayout.setLayoutParams(params);
                break;
            // Only the day panel gets the category-click listeners; the week and month panels keep
            // their fixed focus.
            case 1:
                holder = new QushiViewHolder(LayoutInflater.from(context).inflate(R.layout.header_day, parent, false));
                initTabListener((YsBaseViewHolder) holder);
                break;
            case 2:
                holder = new WeekYsViewHolder(LayoutInflater.from(context).inflate(R.layout.header_week, parent, false));
                break;
            case 3:
                holder = new MonthYsViewHolder(LayoutInflater.from(context).inflate(R.layout.header_month, parent, false));
                break;
            case 4:
                TabViewHolder tabViewHolder = new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.header_tab, parent, false));
                holder = tabViewHolder;
                List<TabBean> tabBeans = new ArrayList<>();
                // The order of these four titles fixes the tab indexes 0 to 3 that onIndexSelected
                // maps to selectedTab 1 to 4.
                for (String ss : new String[]{"今日运势", "明日运势", "每周运势", "本月运势"}) {
                    TabBean tab = new TabBean();
                    tab.setTitle(ss);
                    tabBeans.add(tab);
                }
                tabViewHolder.tabLayout.setTabs(tabBeans);
                tabViewHolder.tabLayout.setOnTabSelectedListener(new IndexListener() {
                    @Override
                    public void onIndexSelected(int index) {
                        switch (index){
                            case 0:
                                selectedTab=1;
                                break;
                            case 1:
                                selectedTab=2;
                                break;
                            case 2:
                                selectedTab=3;
                                break;
                            case 3:
                                selectedTab=4;
                                break;
                        }
                        // A full refresh is needed because the view type at position 2 depends on
                        // selectedTab, so the panel class can change.
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onIntsChanged(1, index);
                        }
                    }
                });
                break;
            case typeFooter:
                holder = new EmptyViewHolder2(LayoutInflater.from(context).inflate(R.layout.view_bottom_placeholder, parent, false));
                break;

        }
        return holder;
    }

    /**
     * Each of the three buttons writes a focus value, to tomorrowFocus when selectedTab is 2 and
     * to todayFocus otherwise, then rebinds position 2, where the day panel sits.
     */
    private void initTabListener(YsBaseViewHolder holder) {
        holder.weekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 2) {
                    tomorrowFocus = 2;
                } else {
                    todayFocus = 2;
                }
                // Rebinding position 2 reruns bindDayHeader, which reloads the trend line and
                // highlights the newly focused category.
                notifyItemChanged(2);
            }
        });
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 2) {
                    tomorrowFocus = 0;
                } else {
                    todayFocus = 0;
                }
                notifyItemChanged(2);
            }
        });
        holder.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 2) {
                    tomorrowFocus = 1;
                } else {
                    todayFocus = 1;
                }
                notifyItemChanged(2);
            }
        });
    }

    /**
     * Dispatches on the same position-based type as getItemViewType, so the cast in each branch
     * matches the holder created for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case typeHeader:
                CardViewHolder viewHolder = (CardViewHolder) holder;
                // The right image is shown only for a selected user.
                if (!user.isSelected()) {
                    ViewUtils.gone(viewHolder.rightImage);
                } else {
                    ViewUtils.visible(viewHolder.rightImage);
                }
                viewHolder.sourceText.setText(user.getUsername());
                // Takes the first character of the username as the avatar letter; an empty
                // username throws here.
                viewHolder.titleText.setText(user.getUsername().substring(0, 1));
                viewHolder.timeText.setText(DateUtils.format(user.getTime(), "yyyy年MM月dd日 HH时"));
                // Gender 1 shows the male icon; any other value shows the female one.
                if (1 == user.getGender()) { // 男
                    viewHolder.iconImage.setImageResource(R.mipmap.old_man);
                } else { //女
                    viewHolder.iconImage.setImageResource(R.mipmap.old_woman);
                }
                viewHolder.coverImage.setImageResource(R.drawable.ys_header);
                break;
            case typeDay:
                QushiViewHolder qushiViewHolder = (QushiViewHolder) holder;
                // isTomorrow is true when selectedTab is 2; bindDayHeader sets the date line, the
                // score and the trend chart before the rows below are filled.
                bindDayHeader(qushiViewHolder, selectedTab == tabWeek);
                // With no bean the detail and tip groups are shown, the three values become "？"
                // and the method leaves the branch before any bean getter is called.
                if (bean == null) {
                    qushiViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.color_52ffffff));
                    ViewUtils.visible(qushiViewHolder.detailGroup, qushiViewHolder.tipGroup);
                    //运势内容
                    bindLuckRow(qushiViewHolder, "幸运数字：","幸运颜色：","桃花方位：","","","");
                    if(selectedTab==tabWeek){
                        highlightTab(qushiViewHolder, tomorrowFocus);
                    }else if(selectedTab==1){
                        highlightTab(qushiViewHolder, todayFocus);
                    }
                    break;
                } else {
                    qushiViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.white));
                    ViewUtils.gone(qushiViewHolder.detailGroup, qushiViewHolder.tipGroup);
                }


                // Tomorrow reads getTomorrow and getTomorrow_kaiyun; today, in the branch below,
                // reads getDay and getKaiyun into the same views.
                if (selectedTab == tabWeek) {
                    bindTopRow(qushiViewHolder, tomorrowFocus, bean.getTomorrow().getGanqing().getInfo(),
                            bean.getTomorrow().getShiye().getInfo(), bean.getTomorrow().getCaiyun().getInfo(), "");
                    //第一行
                    highlightTab(qushiViewHolder, tomorrowFocus);
                    //第二行
                    bindLuckRow(qushiViewHolder,
                            "幸运数字：", "幸运颜色：", "桃花方位：",
                            String.valueOf(bean.getTomorrow_kaiyun().getLuck().getNumber()),
                            String.valueOf(bean.getTomorrow_kaiyun().getLuck().getColor()),
                            String.valueOf(bean.getTomorrow_kaiyun().getTaohua())
                    );
                    // Left fields get a label plus the value, right fields the matching
                    // explanation text from the bean or a string resource.
                    qushiViewHolder.leftTitle.setText(String.format("幸运数字：%1$s", String.valueOf(bean.getTomorrow_kaiyun().getLuck().getNumber())));
                    qushiViewHolder.rightTitle.setText(bean.getTomorrow_kaiyun().getLuck().getInfo());
                    qushiViewHolder.leftValue.setText(String.format("幸运颜色：%1$s", bean.getTomorrow_kaiyun().getLuck().getColor()));
                    qushiViewHolder.rightValue.setText(bean.getTomorrow_kaiyun().getLuck().getColor_info());

                    qushiViewHolder.leftSub.setText(String.format("桃花方位：%1$s", bean.getTomorrow_kaiyun().getTaohua()));
                    // The taohua value is passed twice, once for each placeholder of
                    // fate_yun_right_str2.
                    qushiViewHolder.rightSub.setText(context.getString(R.string.fate_yun_right_str2, bean.getTomorrow_kaiyun().getTaohua(), bean.getTomorrow_kaiyun().getTaohua()));

                    qushiViewHolder.leftNote.setText(String.format("转运财位：%1$s", bean.getTomorrow_kaiyun().getFanwei()));
                    qushiViewHolder.rightNote.setText(context.getString(R.string.fate_yun_right_str4, bean.getTomorrow_kaiyun().getFanwei()));
                } else if (selectedTab == 1) {
                    bindTopRow(qushiViewHolder, todayFocus, bean.getDay().getGanqing().getInfo(),
                            bean.getDay().getShiye().getInfo(), bean.getDay().getCaiyun().getInfo(), "");
                    //第一行
                    highlightTab(qushiViewHolder, todayFocus);
                    //第二行
                    bindLuckRow(qushiViewHolder,
                            "幸运数字：", "幸运颜色：", "桃花方位：",
                            String.valueOf(bean.getKaiyun().getLuck().getNumber()),
                            String.valueOf(bean.getKaiyun().getLuck().getColor()),
                            String.valueOf(bean.getKaiyun().getTaohua())
                    );
                    qushiViewHolder.leftTitle.setText(String.format("幸运数字：%1$s", String.valueOf(bean.getKaiyun().getLuck().getNumber())));
                    qushiViewHolder.rightTitle.setText(bean.getKaiyun().getLuck().getInfo());
                    qushiViewHolder.leftValue.setText(String.format("幸运颜色：%1$s", bean.getKaiyun().getLuck().getColor()));
                    qushiViewHolder.rightValue.setText(bean.getKaiyun().getLuck().getColor_info());

                    qushiViewHolder.leftSub.setText(String.format("桃花方位：%1$s", bean.getKaiyun().getTaohua()));
                    qushiViewHolder.rightSub.setText(context.getString(R.string.fate_yun_right_str2, bean.getKaiyun().getTaohua(), bean.getKaiyun().getTaohua()));

                    qushiViewHolder.leftNote.setText(String.format("转运财位：%1$s", bean.getKaiyun().getFanwei()));
                    qushiViewHolder.rightNote.setText(context.getString(R.string.fate_yun_right_str4, bean.getKaiyun().getFanwei()));
                }

                break;
            case typeWeek:
                WeekYsViewHolder weekYsViewHolder = (WeekYsViewHolder) holder;
                bindWeekHeader(weekYsViewHolder);
                // Without a bean the day group is shown, the score turns dim and the row labels
                // show with "？" values; the return skips the getters below.
                if (bean == null) {
                    weekYsViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.color_52ffffff));
                    ViewUtils.visible(weekYsViewHolder.dayGroup);
                    //运势内容
                    bindLuckRow(weekYsViewHolder, "爱情运势：","事业运势：","财富运势：","","","");
                    break;
                } else {
                    weekYsViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.white));
                    ViewUtils.gone(weekYsViewHolder.dayGroup);
                }
                //第一行
                bindTopRow(weekYsViewHolder, weekFocus,
                        bean.getWeek().getGanqing().getInfo(), bean.getWeek().getShiye().getInfo(),
                        bean.getWeek().getCaiyun().getInfo(), bean.getWeek().getAll().getInfo());
                //第二行
                bindLuckRow(weekYsViewHolder, "爱情运势：","事业运势：","财富运势：",
                        bean.getWeek().getGanqing().getFen()+"分",
                        bean.getWeek().getShiye().getFen()+"分",
                        bean.getWeek().getCaiyun().getFen()+"分"
                        );
                break;
            // Mirrors the week branch but reads getMonth and passes an empty fourth text, so
            // noteText is always hidden here.
            case typeMonth:
                MonthYsViewHolder monthYsViewHolder = (MonthYsViewHolder) holder;
                bindMonthHeader(monthYsViewHolder);
                if (bean == null) {
                    monthYsViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.color_52ffffff));
                    ViewUtils.visible(monthYsViewHolder.dayGroup);
                    //运势内容
                    bindLuckRow(monthYsViewHolder, "爱情运势：","事业运势：","财富运势：","","","");
                    break;
                } else {
                    monthYsViewHolder.roundView.setScoreColor(context.getResources().getColor(R.color.white));
                    ViewUtils.gone(monthYsViewHolder.dayGroup);
                }
                //第一行
                bindTopRow(monthYsViewHolder, monthFocus,
                        bean.getMonth().getGangqing().getInfo(), bean.getMonth().getShiye().getInfo(),
                        bean.getMonth().getCaiyun().getInfo(), "");
                //第二行
                bindLuckRow(monthYsViewHolder, "爱情运势：","事业运势：","财富运势：",
                        bean.getMonth().getGangqing().getFen()+"分",
                        bean.getMonth().getShiye().getFen()+"分",
                        bean.getMonth().getCaiyun().getFen()+"分"
                );
                break;
            // Converts the 1-based selectedTab back to the strip's 0-based index so the
            // highlighted tab follows selectTab or setSelectedTab after a refresh.
            case typeTabs:
                TabViewHolder tabViewHolder = (TabViewHolder) holder;
                if(selectedTab==1){
                    tabViewHolder.tabLayout.selectTab(0);
                }else if(selectedTab==2){
                    tabViewHolder.tabLayout.selectTab(1);
                }else if(selectedTab==3){
                    tabViewHolder.tabLayout.selectTab(2);
                }else if(selectedTab==4){
                    tabViewHolder.tabLayout.selectTab(3);
                }

                break;
        }
    }

    /**
     * s1, s2 and s3 go to remindText, festivalText and cityText, in that order, and s4 to noteText
     * under s1, shown only when not empty. holidayText and weatherText stay hidden. Which sub-row
     * is then visible is decided by highlightTab for type.
     */
    private void bindTopRow(YsBaseViewHolder holder, int type, String s1, String s2, String s3, String s4) {
        ViewUtils.gone(holder.holidayText, holder.weatherText);
        holder.remindText.setText(s1);
        holder.cityText.setText(s3);
        holder.festivalText.setText(s2);
        holder.noteText.setText(s4);
        holder.noteText.setVisibility(TextUtils.isEmpty(s4) ? View.GONE : View.VISIBLE);
        highlightTab(holder, type);
    }

    /**
     * z1 to z3 are the labels shown on tagText, jieriText and yiText; z4, z5 and z6 go to
     * statusText, solarText and lunarText. With no bean the value arguments are ignored and all
     * three values read "？" in dim colours.
     */
    private void bindLuckRow(YsBaseViewHolder weekYsViewHolder, String z1, String z2,String z3, String z4, String z5, String z6) {
        weekYsViewHolder.jieriText.setText(z2);
        weekYsViewHolder.tagText.setText(z1);
        weekYsViewHolder.yiText.setText(z3);
        if(bean==null){
            weekYsViewHolder.jieriText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.tagText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.yiText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.solarText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.lunarText.setTextColor(context.getResources().getColor(R.color.color_52ffffff));
            weekYsViewHolder.solarText.setText("？");
            weekYsViewHolder.statusText.setText("？");
            weekYsViewHolder.lunarText.setText("？");
            weekYsViewHolder.roundView.setRingColor(context.getResources().getColor(R.color.color_25ffffff));
            // invalidate is called because the ring colour change alone is not relied on to redraw
            // the round view.
            weekYsViewHolder.roundView.invalidate();
        }else{
            weekYsViewHolder.jieriText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            weekYsViewHolder.tagText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            weekYsViewHolder.yiText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            weekYsViewHolder.solarText.setTextColor(context.getResources().getColor(R.color.white));
            weekYsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            weekYsViewHolder.lunarText.setTextColor(context.getResources().getColor(R.color.white));
            weekYsViewHolder.solarText.setText(z5);
            weekYsViewHolder.statusText.setText(z4);
            weekYsViewHolder.lunarText.setText(z6);
            weekYsViewHolder.roundView.setRingColor(context.getResources().getColor(R.color.color_3dffffff));
            weekYsViewHolder.roundView.invalidate();
        }
    }

    /**
     * With no bean, shows today's device date marked as the current day, a zero score with the
     * load-failed icon and fixed sample chart values 30, 77 and 55.
     */
    private void bindMonthHeader(MonthYsViewHolder viewHolder) {
        if (bean == null) {
            Calendar calendar=Calendar.getInstance();
            int y=calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March comes back as 2 and is printed as 3.
            int m=calendar.get(Calendar.MONTH)+1;
            int d=calendar.get(Calendar.DAY_OF_MONTH);
            String s=String.format("运势时间：%1$d年%2$d月%3$d日（当天）",y,m,d);
            viewHolder.jiText.setText(s);
            viewHolder.roundView.setScoreWithIcon(0, "整体运势", R.mipmap.media_ic_load_failed);
            viewHolder.monthYsView.setValues(30, 77, 55);
            return;
        }
        // The month text is taken as given from the bean, not formatted from a date.
        String s = String.format("运势时间：%1$s", bean.getMonth().getMonth());
        viewHolder.jiText.setText(s);
        viewHolder.roundView.setScore(bean.getMonth().getFen(), "整体运势");
        // The chart order is shiye, love (gangqing), caiyun, the same order bindWeekHeader uses.
        viewHolder.monthYsView.setValues(bean.getMonth().getShiye().getFen(), bean.getMonth().getGangqing().getFen(), bean.getMonth().getCaiyun().getFen());
    }


    /**
     * Same placeholder scheme as bindMonthHeader, with sample chart values 45, 80 and 75.
     */
    private void bindWeekHeader(WeekYsViewHolder viewHolder) {
        if (bean == null) {
            Calendar calendar=Calendar.getInstance();
            int y=calendar.get(Calendar.YEAR);
            int m=calendar.get(Calendar.MONTH)+1;
            int d=calendar.get(Calendar.DAY_OF_MONTH);
            String s=String.format("运势时间：%1$d年%2$d月%3$d日（当天）",y,m,d);
            viewHolder.jiText.setText(s);
            viewHolder.roundView.setScoreWithIcon(0, "整体运势", R.mipmap.media_ic_load_failed);
            viewHolder.weekYsView.setValues(45, 80, 75);
            return;
        }
        // Shows the week range as start~end from the bean, e.g. "运势时间：a~b" for start a and end b.
        String s = String.format("运势时间：%1$s~%2$s", bean.getWeek().getStart(), bean.getWeek().getEnd());
        viewHolder.jiText.setText(s);
        // The round score uses the overall (all) fen, while the chart takes the three category
        // scores.
        viewHolder.roundView.setScore(bean.getWeek().getAll().getFen(), "整体运势");
        viewHolder.weekYsView.setValues(bean.getWeek().getShiye().getFen(), bean.getWeek().getGanqing().getFen(), bean.getWeek().getCaiyun().getFen());
    }

    /**
     * Tells the trend view whether tomorrow is shown, then fills the date line, score and trend
     * chart; without a bean it uses the device clock and a flat placeholder line.
     */
    private void bindDayHeader(QushiViewHolder viewHolder, boolean isTomorrow) {
        viewHolder.qushiView.setTomorrow(isTomorrow);
        if (bean == null) {
            Calendar calendar=Calendar.getInstance();
            if(isTomorrow){
                // Calendar.add rolls over month and year ends, so on the 31st of a month this
                // yields the 1st of the next one.
                calendar.add(Calendar.DATE,1);
            }
            int y=calendar.get(Calendar.YEAR);
            int m=calendar.get(Calendar.MONTH)+1;
            int d=calendar.get(Calendar.DAY_OF_MONTH);
            String s;
            if(isTomorrow){
                s=String.format("运势时间：%1$d年%2$d月%3$d日",y,m,d);
            }else{
                s=String.format("运势时间：%1$d年%2$d月%3$d日（当天）",y,m,d);
            }
            viewHolder.jiText.setText(s);
            // Seven equal values of 65 draw a flat line as the placeholder trend.
            List<Integer> ss=new ArrayList<>();
            ss.add(65);
            ss.add(65);
            ss.add(65);
            ss.add(65);
            ss.add(65);
            ss.add(65);
            ss.add(65);
            viewHolder.qushiView.setValues(ss);
            viewHolder.roundView.setScoreWithIcon(0, "整体运势", R.mipmap.media_ic_load_failed);
            return;
        }
        String s;
        // The day text comes from getTomorrow or getDay as given; only the today version gets the
        // "（当天）" suffix.
        if(isTomorrow){
            s = String.format("运势时间：%1$s", bean.getTomorrow().getDay());
        }else{
            s = String.format("运势时间：%1$s（当天）", bean.getDay().getDay());
        }
        viewHolder.jiText.setText(s);
        List<Integer> dataList=null;
        if(isTomorrow){
            viewHolder.roundView.setScore(bean.getTomorrow().getFen(), "整体运势");
            highlightTab(viewHolder, tomorrowFocus);
            // Both today and tomorrow take their trend list from the week section's qushifen for
            // the focused category.
            if(tomorrowFocus==0){
                dataList=bean.getWeek().getGanqing().getQushifen();
            }else if(tomorrowFocus==1){
                dataList=bean.getWeek().getShiye().getQushifen();
            }else if(tomorrowFocus==2){
                dataList=bean.getWeek().getCaiyun().getQushifen();
            }
            // For a focus outside 0 to 2 dataList stays null, and the chart keeps its previous
            // values.
            if(dataList!=null){
                viewHolder.qushiView.setValues(dataList);
            }
        }else{
            viewHolder.roundView.setScore(bean.getDay().getFen(), "整体运势");
            highlightTab(viewHolder,todayFocus);
            if(todayFocus==0){
                dataList=bean.getWeek().getGanqing().getQushifen();
            }else if(todayFocus==1){
                dataList=bean.getWeek().getShiye().getQushifen();
            }else if(todayFocus==2){
                dataList=bean.getWeek().getCaiyun().getQushifen();
            }
            if(dataList!=null){
                viewHolder.qushiView.setValues(dataList);
            }
        }
    }

    /**
     * Restyles the three category buttons so the focused one gets the grey background and
     * textColor while the others turn white with 75% alpha text, then shows only the row group for
     * that focus.
     */
    private void highlightTab(YsBaseViewHolder viewHolder2, int type) {
        if (type == 0) {
            viewHolder2.dateText.setBackgroundResource(R.drawable.bg_grey_small);
            viewHolder2.headerText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.weekText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.dateText.setTextColor(context.getResources().getColor(R.color.textColor));
            viewHolder2.headerText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            viewHolder2.weekText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            // Focus 0 shows layoutRow2 and rowBlock1 with dividers 1 and 2, and hides every other
            // row.
            ViewUtils.visible(viewHolder2.divider1, viewHolder2.layoutRow2, viewHolder2.rowBlock1, viewHolder2.divider2);
            ViewUtils.gone(
                    viewHolder2.layoutRow3, viewHolder2.rowBlock2, viewHolder2.divider3,
                    viewHolder2.layoutRow1, viewHolder2.layoutRow4, viewHolder2.rowBlock3);
        } else if (type == 1) {
            // Focus 1 shows layoutRow3 and rowBlock2 with dividers 2 and 3.
            viewHolder2.dateText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.headerText.setBackgroundResource(R.drawable.bg_grey_small);
            viewHolder2.weekText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.dateText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            viewHolder2.headerText.setTextColor(context.getResources().getColor(R.color.textColor));
            viewHolder2.weekText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            ViewUtils.gone(viewHolder2.divider1, viewHolder2.layoutRow2, viewHolder2.rowBlock1);
            ViewUtils.visible(viewHolder2.divider2, viewHolder2.divider3, viewHolder2.layoutRow3, viewHolder2.rowBlock2);
            ViewUtils.gone(
                    viewHolder2.layoutRow1, viewHolder2.layoutRow4, viewHolder2.rowBlock3);
        } else if (type == 2) {
            // Focus 2 shows layoutRow1, layoutRow4 and rowBlock3 with divider 3 only.
            viewHolder2.dateText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.headerText.setBackgroundResource(R.drawable.bg_white_small);
            viewHolder2.weekText.setBackgroundResource(R.drawable.bg_grey_small);
            viewHolder2.dateText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            viewHolder2.headerText.setTextColor(context.getResources().getColor(R.color.white_alpha_75));
            viewHolder2.weekText.setTextColor(context.getResources().getColor(R.color.textColor));
            ViewUtils.gone(viewHolder2.divider1, viewHolder2.layoutRow2, viewHolder2.rowBlock1);
            ViewUtils.gone(viewHolder2.divider2, viewHolder2.layoutRow3, viewHolder2.rowBlock2);
            ViewUtils.visible(
                    viewHolder2.layoutRow1, viewHolder2.layoutRow4, viewHolder2.rowBlock3, viewHolder2.divider3);
        }
    }

    /**
     * The count is fixed at four rows, so position 2 is always the single fortune panel.
     */
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Positions 0, 1 and 3 have fixed types; only position 2 depends on selectedTab, e.g.
     * selectedTab 3 makes it the week panel.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return typeHeader;
        }
        if (position == 1) {
            return typeTabs;
        }
        if (position == 3) {
            return typeFooter;
        }
        if (selectedTab == 1) {
            return typeDay;
        }
        if (selectedTab == 2) {
            return typeDay;
        }
        if (selectedTab == 3) {
            return typeWeek;
        }
        if (selectedTab == 4) {
            return typeMonth;
        }
        // For a selectedTab outside 1 to 4 this returns RecyclerView's default type 0, which
        // equals typeHeader.
        return super.getItemViewType(position);
    }
}
