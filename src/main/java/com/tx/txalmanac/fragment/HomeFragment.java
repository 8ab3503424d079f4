/*
 * Runs the almanac home screen as a single RecyclerView whose adapter supplies a header (date
 * pager, lunar and solar-term views) followed by the modules that ModuleManager returns.
 * onViewCreated wires the list and tells the adapter about the header views. For each module type
 * it then asks the CalendarPresenter2 to load data, and the presenter answers through the
 * AlmanacView2 callbacks, which push results into the adapter. Date changes go through the
 * HomePresenter delegate, and the dateChanged flag lets the scroll listener re-sync the header
 * pager once the header is back in view. EventBus handlers for login, logout and module edits only
 * set flags, which are acted on in onResume or onHiddenChanged while the fragment is shown.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.bean.JiejiariBean;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.CalendarUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlmanacHomeAdapter;
import com.tx.txalmanac.adapter.HeaderHolder;
import com.tx.txalmanac.appwidget.appwidget.CalendarRichengWidget;
import com.tx.txalmanac.appwidget.appwidget.CalendarWithoutRichengAppWidget;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.SolarTermBgItem;
import com.tx.txalmanac.bean.SolarTermTemp;
import com.tx.txalmanac.delegate.HomePresenter;
import com.tx.txalmanac.dialog.PrivacyDialog;
import com.tx.txalmanac.event2.AlmanacInfo;
import com.tx.txalmanac.event2.ModuleList;
import com.tx.txalmanac.header.AdapterListener;
import com.tx.txalmanac.header.AlarmListener;
import com.tx.txalmanac.keeplive.KeepAliveManager;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.presenter.AlmanacView2;
import com.tx.txalmanac.presenter.CalendarPresenter2;
import com.tx.txalmanac.utils.AlmanacUtils;
import com.tx.txalmanac.utils.LinkTouchMovementMethod;
import com.tx.txalmanac.utils.SolarTermUtils;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's AlarmListener (handleAlarm, onAlarmChanged) and as the AlmanacView2
 * target of the presenter's load results.
 */
public class HomeFragment extends BaseHomeFragment implements AlarmListener, AlmanacView2 {
    public AlmanacHomeAdapter adapter;
    /**
     * Both flags defer work: the event handlers only set them, and onResume or onHiddenChanged
     * clears them and reloads once the fragment is not hidden.
     */
    private boolean userChanged = false;
    private boolean moduleChanged = false;
    //记录模块的更新
    private List<ModuleItem> modules;
    /**
     * Snapshot of the module list as last applied, so refreshModules can find modules that are new
     * since then and load data only for those.
     */
    private List<ModuleItem> lastModules;
    //记录滑动距离
    public int scrollY;
    //日期是否已经变更
    public boolean dateChanged;
    public HomePresenter delegate;
    //view
    public ViewPager viewPager;
    public TextView tvLunarDate;
    public TextView tvWeekday;
    public TextView tvGanzhi;
    public TextView tvLunarMonth;
    ImageView ivSolarTermBg;
    TextView tvSolarTermLabel;
    ImageView ivSolarTermIcon;
    TextView tvSolarTermDays;
    /**
     * Last item given to updateSolarTermView, possibly null; onRefresh reads it to build the
     * detail page.
     */
    SolarTermBgItem currentSolarTerm;

    @Override
    protected Presenter createPresenter() {
        // Every presenter call in this class casts presenter to CalendarPresenter2, so an override
        // of createPresenter6 must keep returning that type.
        return createPresenter6();
    }

    protected CalendarPresenter2 createPresenter6() {
        return new CalendarPresenter2();
    }

    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.today)
    View mLayoutToday;
    @BindView(R.id.tvAlmanac)
    public TextView mTvAlmanacTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_almanac;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The delegate exists only after initData, which is why refreshDate, onDestroy and
        // onActivityResult check it for null.
        delegate = new HomePresenter(this);
        delegate.init(savedInstanceState);
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    LinearLayoutManager layoutManager;

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Kept in a field because the scroll listener, refreshDate and the today click all ask it
        // for the first visible position.
        layoutManager = new LinearLayoutManager(context);
        mRv.setLayoutManager(layoutManager);
        ViewUtils.initRecyclerView(mRv);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the sum tracks the offset from the top as
                // long as no other code overwrites it.
                scrollY += dy;
                // Threshold of 150 dp in pixels; at a density of 2 it is 300 px, and below it the
                // header colour fades in.
                float t = DensityUtils.dip2pxFloat(context, 150);
                // A pending date change is applied only once the header row (position 0) is on
                // screen again.
                if (dateChanged) {
                    if (layoutManager != null) {
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            dateChanged = false;
                            adapter.notifyItemChanged(0);
                            // After 200 ms the header pager jumps without animation to the page
                            // for selectedDate, and the header row is rebound a second time.
                            mRv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int position = AlmanacUtils.getPosition(selectedDate);
                                    viewPager.setCurrentItem(position, false);
                                    adapter.notifyItemChanged(0);
                                }
                            }, 200);
                        }
                    }
                }
                // At or past the threshold both the header and the status-bar placeholder become
                // fully opaque.
                if (scrollY >= t) {
                    mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.yellow_nomal));
                    mViewStatusBarPlace.setBackgroundColor(getResources().getColor(R.color.yellow_nomal));
                } else {
                    // Worked example: t = 300 and scrollY = 150 gives alpha 127.5, which is
                    // truncated to 127, hex "7f", and the colour "#7fe35c57".
                    float alpha = 255 * (scrollY / t);
                    String hex = "00";
                    // A negative scrollY gives a negative alpha, so hex stays "00" and the header
                    // stays fully transparent.
                    if (alpha >= 0) {
                        hex = Integer.toHexString((int) alpha);
                        if (TextUtils.isEmpty(hex)) {
                            hex = "00";
                        } else if (hex.length() == 1) {
                            hex = "0" + hex;
                        }
                    }
                    // Color.parseColor reads the 8 digits as #AARRGGBB, so the computed hex is the
                    // alpha in front of a fixed RGB.
                    mLayoutHeader.setBackgroundColor(Color.parseColor("#" + hex + "e35c57"));
                    mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + hex + "e35c57"));
                }
            }
        });
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        Calendar c = AlmanacUtils.getStartCalendar();
        // Whole days between the pager's start calendar and selectedDate; integer division drops a
        // partial day, so 10.5 days of millis gives 10.
        int position = (int) ((selectedDate.getTimeInMillis() - c.getTimeInMillis()) / AlmanacUtils.getDayMillis());
        modules = ModuleManager.getInstance().getModules();
        lastModules = new ArrayList<>();
        // A separate copy, because modules is later replaced by moduleHasChanged, and the diff in
        // refreshModules needs the old contents.
        lastModules.addAll(modules);
        delegate.setModuleItems(modules);
        adapter = new AlmanacHomeAdapter(context, this, mRv);
        adapter.setCardListener(new AdapterListener() {
            @Override
            public void onItemSelected(HeaderHolder holder) {

                // The header views live in the adapter's HeaderHolder, so these fields stay null
                // until the adapter calls onItemSelected, and only then is the delegate set up.
                viewPager = holder.viewPager;
                tvLunarDate = holder.tvLunarDate;
                tvWeekday = holder.tvWeekday;
                tvGanzhi = holder.tvGanzhi;
                tvLunarMonth = holder.tvLunarMonth;
                ivSolarTermBg = holder.ivSolarTermBg;
                tvSolarTermLabel = holder.tvSolarTermLabel;
                ivSolarTermIcon = holder.ivSolarTermIcon;
                tvSolarTermDays = holder.tvSolarTermDays;
                delegate.setupView(view);
            }

            @Override
            public void onRefresh() {
                // Opens the solar-term detail page for the selected year; it does nothing when no
                // term is shown or when SolarTermUtils.getIndex returns 0 for its name.
                if (currentSolarTerm == null) return;
                String solarTerm = currentSolarTerm.getName();
                int sort = SolarTermUtils.getIndex(solarTerm);
                if (sort == 0) return;
                String url = String.format("https://h5.almanac.example/huangli/jieqi/%s-%s.html", String.valueOf(selectedDate.get(Calendar.YEAR)), String.valueOf(sort));
                WebParamsConfig config = new WebParamsConfig();
                config.setShowHeader(false);
                url = UrlUtils.buildUrl(context, url, 32);
                config.setUrl(url);
                config.setNeedShowBottomNav(false);
                config.setTitle("吉日黄历");
                config.setShareSubtitle("吉日黄历");
                config.setShowShare(true);
                config.setShowHeader(true);
                config.setFrom("txhl_jieqi_detail");
                UrlDispatcher.openWebPage(context, config);
            }
        });
        adapter.setAlarmListener(this);
        adapter.setModules(modules);
        mRv.setAdapter(adapter);
        // Each module type starts its own load, and types not listed here load nothing.
        // refreshModules repeats this same dispatch for newly added modules.
        for (ModuleItem item : modules) {
            if (item.getModuleType() == 1) {
                ((CalendarPresenter2) presenter).loadShichenJx(year, month, day, true, position);
            } else if (item.getModuleType() == 2) {
                ((CalendarPresenter2) presenter).loadHolidays(year, month, day);
            } else if (item.getModuleType() == 4) {
                ((CalendarPresenter2) presenter).loadAlarms(false);
            } else if (item.getModuleType() == 6) {
                //节气 && 背景
                ((CalendarPresenter2) presenter).loadSolarTerms(year, month, day);
                ((CalendarPresenter2) presenter).checkBackgroundVersion(today);
            }
        }

        // The privacy dialog appears one second after start for as long as "privacy_show" is still
        // 0; only accepting in that dialog writes 1.
        if (SpUtils.getInstance().getInt("privacy_show") == 0) {
            mRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, 1000);
        }
        KeepAliveManager.scheduleJob();
        KeepAliveManager.startAccountKeepAlive();

        //通知桌面小部件刷新
        Intent intent = new Intent("com.txhl.widget.update");
        // The same update action is sent explicitly to each of the two widget provider classes, so
        // both refresh.
        intent.setClass(context, CalendarRichengWidget.class);
        context.sendBroadcast(intent);

        Intent intentWithoutRichengWidget =new Intent("com.txhl.widget.update");
        intentWithoutRichengWidget.setClass(context, CalendarWithoutRichengAppWidget.class);
        context.sendBroadcast(intentWithoutRichengWidget);
    }

    /**
    * 隐私政策的 dialog 提示
    */
    final void showPrivacyDialog() {
        PrivacyDialog dialog = new PrivacyDialog(context, DensityUtils.dip2px(context, 60));
        String temp = getString(R.string.privacy_shown_tips);
        SpannableStringBuilder spannable = new SpannableStringBuilder(temp);
        ClickableSpan agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://h5.almanac.example/huangli/article/1001.html?initHeadAndTail=1");
                item.setTitle("用户服务协议");
                item.setShowShare(false);
                UrlDispatcher.openItem(context, item);
            }
        };
        // The span bounds are character offsets into the privacy_shown_tips string, so editing
        // that string's text moves the clickable ranges and may push them out of range.
        spannable.setSpan(agreement, 93, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan share2 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_nomal));
        spannable.setSpan(share2, 93, 101, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://h5.almanac.example/huangli/article/1000.html?initHeadAndTail=1");
                item.setTitle("隐私政策");
                item.setShowShare(false);
                UrlDispatcher.openItem(context, item);
            }
        };
        spannable.setSpan(policy, 102, 108, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan share3 = new ForegroundColorSpan(getResources().getColor(R.color.yellow_nomal));
        spannable.setSpan(share3, 102, 108, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView hint = dialog.getHintView();
        // A fully transparent highlight hides the background flash on a tapped link; the shared
        // LinkTouchMovementMethod is what makes the spans clickable.
        hint.setHighlightColor(Color.parseColor("#00FFFFFF"));
        hint.setMovementMethod(LinkTouchMovementMethod.getShared());
        dialog.setHintSpannable(spannable);
        // Declining does not record anything; it swaps to the follow-up dialog, whose only button
        // brings this dialog back, so the two alternate until the user accepts.
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showNextStepDialog();
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only this path persists acceptance, which stops onViewCreated from showing the
                // dialog again.
                SpUtils.getInstance().putInt("privacy_show", 1);
            }
        });
        dialog.show();
    }

    /**
     * 不同意用户隐私政策的提示
     */
    final void showNextStepDialog() {
        PrivacyDialog dialog = new PrivacyDialog(context, DensityUtils.dip2px(context, 60));
        // Divider and right button are hidden, leaving the single left button relabelled "下一步".
        dialog.setLineVisibility(View.GONE);
        dialog.setRightVisibility(View.GONE);
        dialog.setLeftText("下一步");
        dialog.setHintColor(Color.parseColor("#7D7D7D"));
        String temp = getString(R.string.not_agree_privacy_tips);
        TextView hint = dialog.getHintView();
        hint.setHighlightColor(Color.parseColor("#00FFFFFF"));
        hint.setMovementMethod(LinkTouchMovementMethod.getShared());
        dialog.setHintText(temp);
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPrivacyDialog();
            }
        });
        dialog.show();
    }

    @Override
    public void refreshDate() {
        if (delegate != null) {
            // Marks the date change so the scroll listener re-syncs the header pager when it comes
            // back into view.
            dateChanged = true;
            adapter.setSelectedCalendar(selectedDate);
            if (layoutManager != null) {
                // The second argument of setDate is true only when the header row is the first
                // visible item; with no layout manager the one-argument overload is used instead.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    delegate.setDate(selectedDate, true);
                } else {
                    delegate.setDate(selectedDate, false);
                }
            } else {
                delegate.setDate(selectedDate);
            }
            // Passing true when the selected date is today hides the jump-to-today button.
            setTodayViewVisible(CalendarUtils.isSameDay(Calendar.getInstance(), selectedDate));
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void handleAlarm(AlarmBean info, int position) {
        // Alarms of type 6 or 7 are ignored here, matching the filter in showAlarms.
        if (info.getType() != 6 && info.getType() != 7) {
            if (adapter != null) {
                adapter.handleAlarmAction(info, position);
            }
        }
    }

    @Override
    public void showShichen(ShichenJXBean info, boolean onlyToday, int index) {
        if (delegate != null) {
            if (delegate.getAdapter() != null) {
                // Every result, including the neighbour preloads, is cached in the delegate
                // adapter's map under its pager index.
                delegate.getAdapter().getShichenByPosition().put(index, info);
            }
        }
        // Only a result requested with onlyToday true updates the visible card and starts
        // preloading.
        if (onlyToday) {
            Calendar c = Calendar.getInstance();
            int currentIndex = c.get(Calendar.HOUR_OF_DAY);
            int shichenIndex = CalendarUtils.getShichenIndex(currentIndex);
            // Maps the result of getShichenIndex one slot back with wrap-around: 0 becomes 11, and
            // 3 becomes 2.
            info.setShichenPosition(shichenIndex == 0 ? 11 : shichenIndex - 1);
            if (adapter != null) {
                adapter.setShichenJx(info);
                adapter.notifyDataSetChanged();
            }
            //提前预加载前后的时辰吉凶数据缓存起来
            Calendar load = AlmanacUtils.getCalendar(index - 1);
            ((CalendarPresenter2) presenter).loadShichenJx(load.get(Calendar.YEAR), load.get(Calendar.MONTH) + 1, load.get(Calendar.DATE), false, index - 1);
            // The neighbours are requested with onlyToday false, so their responses only fill the
            // cache above and never trigger further preloading.
            Calendar load1 = AlmanacUtils.getCalendar(index + 1);
            ((CalendarPresenter2) presenter).loadShichenJx(load1.get(Calendar.YEAR), load1.get(Calendar.MONTH) + 1, load1.get(Calendar.DATE), false, index + 1);
        }

    }

    /**
     * Updates just the shichen part through adapter.refreshShichen instead of rebinding the whole
     * list.
     */
    public void refreshShichen(ShichenJXBean shichenJXBean) {
        if (adapter != null) {
            adapter.setShichenJx(shichenJXBean);
            adapter.refreshShichen();
        }
    }

    @Override
    public void showHolidays(List<JiejiariBean> jiejiariBeans) {
        if (adapter != null) {
            adapter.setHolidays(jiejiariBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadError(int code, String msg) {

    }

    @Override
    public void showAlarms(List<AlarmBean> alarmBeans, boolean fromServer) {
        //把内置提醒首先筛掉
        int i = 0;
        // The index advances only when nothing is removed, because remove(i) shifts the next
        // element into slot i.
        while (i < alarmBeans.size()) {
            AlarmBean bean = alarmBeans.get(i);
            if (bean.getType() == 6 || bean.getType() == 7) {
                // Removes from the list passed in, so the caller's list loses these entries too.
                alarmBeans.remove(i);
            } else {
                i++;
            }
        }
        // The loading dialog shown in onResume or onHiddenChanged is dismissed only on the
        // fromServer path, here and in showError.
        if (fromServer) {
            LoadingDialogUtils.dismiss();
        }
        if (adapter != null) {
            adapter.setAlarms(alarmBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int code, String errorMsg, boolean fromServer) {
        if (fromServer) {
            LoadingDialogUtils.dismiss();
        }
        ToastUtils.show(context, errorMsg);
    }

    @Override
    public void showSolarTerms(List<SolarTermBgItem> list, SolarTermBgItem item) {
        // Cached so refreshSolarTerm can recompute the current term for a new date without
        // reloading.
        this.solarTerms = list;
        updateSolarTermView(item);
    }

    @Override
    public void showDayMsg(DayMsgBean dayMsgBean, Calendar calendar) {
        if (adapter != null) {
            adapter.setDayMsg(dayMsgBean);
            adapter.refreshDayMsg();
        }
    }

    @Override
    public void showDayMsgBg(DayMsgBgBean dayMsgBgBean, Calendar calendar) {
        if (adapter != null) {
            adapter.setDayMsgBg(dayMsgBgBean);
            adapter.refreshDayImage();
        }
    }

    @Override
    public void showCalendar(Calendar calendar) {
        ((CalendarPresenter2) presenter).loadDayBackground(calendar);
    }

    @Override
    public void refreshCalendar(Calendar calendar) {
        ((CalendarPresenter2) presenter).loadDayMessage(calendar);
    }

    /**
     * Stays null until the first showSolarTerms call; refreshSolarTerm does nothing until then.
     */
    private List<SolarTermBgItem> solarTerms = null;

    private void updateSolarTermView(SolarTermBgItem item) {

        // Stored before the checks, so onRefresh sees null when there is no term to show.
        currentSolarTerm = item;
        // With no list or no item, the default background is shown and the label, icon and day
        // count are hidden.
        if (solarTerms == null || solarTerms.size() == 0 || item == null) {
            ivSolarTermBg.setImageResource(R.mipmap.cs_background);
            ViewUtils.gone(tvSolarTermLabel, ivSolarTermIcon, tvSolarTermDays);
            return;
        }
        ImageLoader.load(context, item.getImage(), new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                applyBitmap((Bitmap) resource, transition);
            }

            public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                if (ivSolarTermBg != null) {
                    // The view's height is set to the height BitmapUtils scales for the loaded
                    // bitmap, and the layout params are reassigned only when that height changes,
                    // since setLayoutParams requests a new layout.
                    int height = BitmapUtils.getScaledHeight(context, resource.getWidth(), resource.getHeight());
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivSolarTermBg.getLayoutParams();
                    if (lp.height != height) {
                        lp.height = height;
                        ivSolarTermBg.setLayoutParams(lp);
                    }
                    ivSolarTermBg.setImageBitmap(resource);
                }
            }
        });
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH) + 1;
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        // Local midnight of the selected date, to compare with the term's timestamp.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month-1);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The today branch applies only when the term timestamp equals that midnight exactly.
        if (c.getTimeInMillis() == item.getSolarterm_time()) {
            //今天节气
            ViewUtils.gone(tvSolarTermDays);
            tvSolarTermLabel.setText("今天");
        } else {
            ViewUtils.visible(tvSolarTermDays, tvSolarTermLabel, ivSolarTermIcon);
            tvSolarTermLabel.setText("距离");
            // Absolute whole days: a term 3 days and 5 hours away shows "3天", and a term in the
            // past counts the same way.
            long distance = Math.abs(c.getTimeInMillis() - item.getSolarterm_time()) / (24 * 60 * 60 * 1000L);
            tvSolarTermDays.setText(String.format("%1$s天", String.valueOf(distance)));
        }
        ImageLoader.load(context, item.getIcon(), ivSolarTermIcon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.today})
    public void onClick(View view) {
        if (view.getId() == R.id.layout_today) {
            // Jumping to today works like refreshDate but uses the current time and calls
            // delegate.showDate, whose second argument is again true only when the header row is
            // at the top.
            dateChanged = true;
            Calendar calendar = Calendar.getInstance();
            adapter.setSelectedCalendar(calendar);
            setTodayViewVisible(true);
            //通知Header滑动至今天位置
            if (layoutManager != null) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    delegate.showDate(calendar, true, true);
                } else {
                    delegate.showDate(calendar, false, true);
                }
            } else {
                delegate.showDate(calendar, false, true);
            }
        }
    }

    public void refreshSolarTerm() {
        if (solarTerms != null) {
            // Passes the presenter a holder with the cached list and a blank current item, then
            // renders whichever current item the holder has after prepareSolarTerm.
            SolarTermTemp temp = new SolarTermTemp();
            temp.setList(solarTerms);
            SolarTermBgItem solarTerm = new SolarTermBgItem();
            temp.setCurrentSolarTerm(solarTerm);
            int year = selectedDate.get(Calendar.YEAR);
            int month = selectedDate.get(Calendar.MONTH) + 1;
            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            ((CalendarPresenter2) presenter).prepareSolarTerm(temp, year, month, day);
            updateSolarTermView(temp.getCurrentSolarTerm());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        AlarmBean alarmBean = event.getAlarmBean();
        // Copies the new background path onto the adapter's alarm with the same id; no notify is
        // issued here.
        if (alarmBean != null && adapter != null) {
            List<AlarmBean> alarmBeans = adapter.getAlarms();
            if (alarmBeans != null) {
                for (AlarmBean bean : alarmBeans) {
                    if (bean.getId() == alarmBean.getId()) {
                        bean.setBgFilePath(alarmBean.getBgFilePath());
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        userChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(CommonBean event) {
        // Only a CommonBean of type 2 counts as a logout here.
        if (event.getType() == 2) {
            userChanged = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moduleHasChanged(ModuleList event) {
        // The delegate gets the new list at once, while adapter rebinding and loading wait for
        // refreshModules.
        modules = event.getModules();
        delegate.setModuleItems(modules);
        moduleChanged = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end and page-start share the same page name so the analytics pair matches; being
        // hidden counts as leaving the page.
        StatService.onPageEnd(context.getApplicationContext(), "黄历页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(context.getApplicationContext(), "黄历页面");
        if (userChanged) {
            // The flag is cleared only while the fragment is not hidden; otherwise onHiddenChanged
            // handles it when the fragment is shown.
            if (!this.isHidden()) {
                userChanged = false;
                // Alarms are reloaded only if a type-4 module exists, and the break stops a second
                // load if several match.
                for (ModuleItem item : modules) {
                    if (item.getModuleType() == 4) {
                        LoadingDialogUtils.show(context);
                        ((CalendarPresenter2) presenter).loadAlarms(true);
                        break;
                    }
                }
            }
        }
        if (moduleChanged) {
            if (!this.isHidden()) {
                moduleChanged = false;
                refreshModules();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatService.onPageEnd(context.getApplicationContext(), "黄历页面");
        } else {
            StatService.onPageStart(context.getApplicationContext(), "黄历页面");
            if (userChanged) {
                userChanged = false;
                for (ModuleItem item : modules) {
                    if (item.getModuleType() == 4) {
                        LoadingDialogUtils.show(context);
                        ((CalendarPresenter2) presenter).loadAlarms(true);
                        break;
                    }
                }
            }
            if (moduleChanged) {
                moduleChanged = false;
                refreshModules();
            }
        }
    }

    private void refreshModules() {
        // The list goes back to the top, and scrollY is reset with it so the header tint matches.
        scrollY = 0;
        mRv.scrollToPosition(0);
        adapter.setModules(modules);
        List<ModuleItem> newItems = new ArrayList<>(modules);
        List<ModuleItem> oldItems = new ArrayList<>(lastModules);
        // removeAll compares by equals, so only modules absent from the last snapshot remain;
        // removed modules trigger nothing.
        newItems.removeAll(oldItems);
        if (newItems.size() > 0) {
            int year = selectedDate.get(Calendar.YEAR);
            int month = selectedDate.get(Calendar.MONTH) + 1;
            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            for (ModuleItem item : newItems) {
                if (item.getModuleType() == 1) {
                    Calendar c = AlmanacUtils.getStartCalendar();
                    int position = (int) ((selectedDate.getTimeInMillis() - c.getTimeInMillis()) / AlmanacUtils.getDayMillis());
                    ((CalendarPresenter2) presenter).loadShichenJx(year, month, day, true, position);
                } else if (item.getModuleType() == 2) {
                    ((CalendarPresenter2) presenter).loadHolidays(year, month, day);
                } else if (item.getModuleType() == 4) {
                    ((CalendarPresenter2) presenter).loadAlarms(false);
                } else if (item.getModuleType() == 6) {
                    //节气 && 背景
                    ((CalendarPresenter2) presenter).loadSolarTerms(year, month, day);
                    ((CalendarPresenter2) presenter).checkBackgroundVersion(today);
                }
            }
        }
        // The snapshot is refreshed after every call, so each later diff runs against the list as
        // it was last applied.
        lastModules.clear();
        lastModules.addAll(modules);
    }

    @Override
    public void onAlarmChanged(AlarmBean bean, int position) {
        // Only a logged-in session and an alarm with a nonzero server id make the presenter cancel
        // the alarm.
        if (UserSession.getInstance().restoreUser()) {
            if (bean.getServerAlarmId() != 0) {
                //删除提醒，调用接口
                ((CalendarPresenter2) presenter).cancelAlarm(bean, position);
            }
        }
    }

    public void refreshAlmanacConfig(AlmanacInfo almanacInfo) {
        if (almanacInfo != null) {
            if (adapter != null) {
                // Ignored when either the info or the adapter is null; otherwise only the ganzhi
                // part is refreshed.
                adapter.setGanzhiInfo(almanacInfo);
                adapter.refreshGanzhi();
            }
        }
    }

    public void setTodayViewVisible(boolean visible) {
        // Passing true hides the jump-to-today view.
        if (visible) {
            ViewUtils.gone(mLayoutToday);
        } else {
            ViewUtils.visible(mLayoutToday);
        }
    }
}
