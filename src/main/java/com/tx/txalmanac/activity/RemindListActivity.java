package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlarmAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.dialog.AlarmSelectListener;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.enums.RemindHandleType;
import com.tx.txalmanac.event2.AlarmSlot;
import com.tx.txalmanac.header.ObjectListener;
import com.tx.txalmanac.header.ValueListener;
import com.tx.txalmanac.presenter.AlarmEditPresenter;
import com.tx.txalmanac.presenter.AlarmEditView;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.CustomPopWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindListActivity extends BaseMVPActivity implements View.OnClickListener, ValueListener, AlarmEditView{
    /**
     * Current reminder type, defaulting to 1 when the intent carries none. The code branches on 1,
     * 2, 4, 5, 6 and 7, and the filter popup changes it at runtime.
     */
    private int remindType = 1;
    /**
     * Is 1 for the "全部" view started from layout_expired and 0 (the default) otherwise. It is also
     * sent as the event extra, so two instances of this screen can tell their events apart.
     */
    private int status;
    private AlarmAdapter adapter;
    /**
     * The same list object is handed to the adapter, so each change made here must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<AlarmBean> alarmList = new ArrayList<>();
    /**
     * Recreated on each tap of layout_mid; the filter handlers dismiss the most recent one.
     */
    private CustomPopWindow popWindow;
    /**
     * Inflated only when status is not 1. While it is null, a tap on layout_mid does nothing.
     */
    private View popContentView;
    private TextView filterSchedule, filterAlarm, filterNote, filterBirthday, filterTodo;
    @BindView(R.id.mRv)
    RecyclerView mRv;

    @Override
    protected Presenter createPresenter() {
        // The casts of mPresenter to AlarmEditPresenter throughout this class rely on this
        // returning that type.
        return onStart2();
    }
    /**
     * A status of 1 opens the "全部" view; any other value opens the filterable one.
     */
    public static void startByType(Context mContext, int type,int status) {
        Intent intent = new Intent(mContext,RemindListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("remind_type", type);
        mContext.startActivity(intent);
    }
    public static void startByTypeAndStatus(Context context, int type,int status, int dbType) {
        Intent intent = new Intent(context, RemindListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("remind_type", type);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so this instance also receives the events
        // it posts itself. updateRemindList filters those out by class name and status.
        EventBus.getDefault().register(this);
        remindType = getIntent().getIntExtra("remind_type", 1);
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    public void initViews() {
        // The "全部" view gets neither the filter popup nor the expired-items entry.
        if (status == 1){
            mTvTitle.setText("全部");
            ViewUtils.hide(new View[]{mLayoutExpired});
        }else {
            mIvRight.setImageResource(R.mipmap.rqqhti_icon);
            ViewUtils.show(mIvMid);
            mIvMid.setImageResource(R.mipmap.ri_fldm);
            // Inflated without a parent. The five filter views exist only inside this popup and
            // send their clicks to onClick.
            popContentView = LayoutInflater.from(context).inflate( R.layout.layout_filter_remind, null);
            filterSchedule = popContentView.findViewById(R.id.filterSchedule);
            filterAlarm = popContentView.findViewById(R.id.filterAlarm);
            filterNote = popContentView.findViewById(R.id.filterNote);
            filterBirthday = popContentView.findViewById(R.id.filterBirthday);
            filterTodo = popContentView.findViewById(R.id.filterTodo);
            filterSchedule.setOnClickListener(this);
            filterAlarm.setOnClickListener(this);
            filterNote.setOnClickListener(this);
            filterBirthday.setOnClickListener(this);
            filterTodo.setOnClickListener(this);
            // Sets the title and the visible filters before any data arrives.
            updateFilterTabs();
        }
        mRv.setLayoutManager( new LinearLayoutManager(context));
        adapter =new AlarmAdapter(this, alarmList, status);
        // Type 1 with an AlarmSlot is a completion toggle from a row. Its result comes back in
        // onAlarmSaved.
        adapter.setItemListener(new ObjectListener() {
            @Override
            public void onObjectChanged(int type, Object object) {
                if (type == 1 && object instanceof AlarmSlot) {
                    AlarmSlot slot = (AlarmSlot) object;
                    ((AlarmEditPresenter) mPresenter).saveAlarm(slot);
                }
            }
        });
        mRv.setAdapter(adapter);
        // Long-pressed rows come back through onResult.
        adapter.setLongClickListener(this);

        // Dismissed in showAlarms.
        LoadingDialogUtils.show(context);
        ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
    }

    /**
     * 根据当前提醒类型更新标题、筛选项以及“全部”入口的显示
     */
    private void updateFilterTabs() {
        // Each case hides the filter for the current type, so only the other four can be picked.
        // Type 2 shares the birthday title with 5, and any other value leaves the title and
        // filters untouched.
        switch (remindType) {
            case 1:
                mTvTitle.setText("全部日程");
                ViewUtils.hide(new View[]{filterSchedule});
                ViewUtils.show(filterAlarm, filterNote, filterBirthday, filterTodo);
                break;
            case 2:
            case 5:
                mTvTitle.setText("全部生日");
                ViewUtils.hide(new View[]{filterBirthday});
                ViewUtils.show(filterAlarm, filterNote, filterSchedule, filterTodo);
                break;
            case 4:
                mTvTitle.setText("全部闹钟");
                ViewUtils.hide(new View[]{filterAlarm});
                ViewUtils.show(filterNote, filterBirthday, filterSchedule, filterTodo);
                break;
            case 6:
                mTvTitle.setText("全部记事");
                ViewUtils.hide(new View[]{filterNote});
                ViewUtils.show(filterAlarm, filterBirthday, filterSchedule, filterTodo);
                break;
            case 7:
                mTvTitle.setText("全部待办");
                ViewUtils.hide(new View[]{filterTodo});
                ViewUtils.show(filterNote, filterBirthday, filterSchedule, filterAlarm);
                break;
            default:
                break;
        }

        if (remindType == 1) {
            ViewUtils.show(mLayoutExpired); // 全部日程显示
        } else {
            ViewUtils.hide(new View[]{mLayoutExpired}); // 其余隐藏
        }
    }
    @BindView(R.id.layout_expired)
    View mLayoutExpired; // 查看全部的入口
    @BindView(R.id.layout_mid)
    View mLayoutMid; // 顶部筛选切换入口
    @BindView(R.id.mLayoutEmpty)
    View mLayoutEmpty;
    @BindView(R.id.mTvEmptyHint)
    TextView mTvEmptyHint;
    @BindView(R.id.mIvEmpty)
    ImageView mIvEmpty;

    @Override
    @OnClick({R.id.layout_expired, R.id.layout_mid,R.id.iv_add, R.id.mLayoutEmpty})
    public void onClick(View view) {
        // Serves both the views bound through the annotation and the popup's filter views, which
        // were given this listener directly.
        switch (view.getId()) {
            case R.id.iv_add:
            case R.id.mLayoutEmpty:
                // Opens the add screen for the current type, whether tapped from the add button or
                // the empty state.
                AddBianqianActivity.start(context, remindType);
                break;
            case R.id.layout_expired: // 查看全部
                // Starts another instance of this screen with status 1 for the same type.
                startByType(this, remindType, 1);
                break;
            case R.id.layout_mid: // 筛选切换按钮
                if(popContentView != null){
                    // A new popup wraps the same content view on every tap.
                    popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                            .setView(popContentView)
                            .create();
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    int contentWidth = popContentView.getMeasuredWidth();
                    int offsetY = view.getMeasuredHeight();
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    // Centres the popup horizontally and puts its top at the button's bottom edge
                    // in window coordinates. For example, with a 1080 px screen, 600 px content, a
                    // button top at 200 and a height of 100, it shows at x 240, y 300.
                    popWindow.showAtLocation(view, 0, (screenWidth - contentWidth)/ 2, offsetY + location[1]);
                }
                break;
            case R.id.filterSchedule:
                popWindow.dismiss();
                remindType = 1;
                updateFilterTabs();
                ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
                break;
            case R.id.filterAlarm:
                popWindow.dismiss();
                remindType = 4;
                updateFilterTabs();
                ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
                break;
            case R.id.filterNote:
                popWindow.dismiss();
                remindType = 6;
                updateFilterTabs();
                ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
                break;
            case R.id.filterBirthday:
                popWindow.dismiss();
                remindType = 5;
                updateFilterTabs();
                ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
                break;
            case R.id.filterTodo:
                popWindow.dismiss();
                remindType = 7;
                updateFilterTabs();
                ((AlarmEditPresenter) mPresenter).loadAlarms(remindType, status);
                break;
            default:
                break;
        }
    }

    @Override
    public void detachView() {
    }

    protected AlarmEditPresenter onStart2() {
        return new AlarmEditPresenter();
    }

    @Override
    public void showAlarms(List<AlarmBean> list) {
        LoadingDialogUtils.dismiss();
        // This is an index into the incoming list, not alarmList; it is mapped across after
        // regrouping.
        int selectedPosition = -1;
        AlarmBean tempBean = null;
        // 记下第一条符合条件的待办位置，加载后滚动到该处
        for (int i = 0; i < list.size(); i++) {
            tempBean = list.get(i);
            if (tempBean.getType() == 7) {
                // Chooses a type 7 row only when isOpen is not 1 and it is not the case that
                // isOpen is 0 with daiban_show 0. So isOpen 0 with daiban_show 1 is chosen, while
                // isOpen 1 is skipped.
                if (!((tempBean.getType() == 7 && tempBean.getIsOpen() == 1) || (tempBean.getType() == 7
                        && tempBean.getIsOpen() == 0 && tempBean.getDaiban_show() == 0))) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // Rows with daiban_show 0 go under "已完成事项" and any other value under "未完成事项". Pending rows
        // come first, and a header is added only for a group that has rows.
        if (remindType == 7) {   //待办
            List<AlarmBean> completedList = new ArrayList<>();
            List<AlarmBean> pendingList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                AlarmBean bean = list.get(i);
                if (bean.getDaiban_show() == 0) {
                    completedList.add(bean);
                } else {
                    pendingList.add(bean);
                }
            }
            alarmList.clear();
            if (pendingList.size() > 0) {
                AlarmBean titleSection = new AlarmBean();
                titleSection.setTitle("未完成事项");
                titleSection.setType(100);
                alarmList.add(titleSection);
                alarmList.addAll(pendingList);
            }
            if (completedList.size() > 0) {
                AlarmBean titleSection2 = new AlarmBean();
                titleSection2.setTitle("已完成事项");
                titleSection2.setType(100);
                alarmList.add(titleSection2);
                alarmList.addAll(completedList);
            }
        } else if (remindType == 5) {   //生日
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            List<AlarmBean> thisYearList = new ArrayList<>();
            List<AlarmBean> nextYearList = new ArrayList<>();
            // Calendar.HOUR_OF_DAY is the 24-hour field, so each time is truncated to 00:01 of its
            // own day. Every item goes through the same truncation, so the comparison below stays
            // like for like.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Today at 00:01, the lower bound that each row's remind day is compared against.
            long zeroTime = calendar.getTimeInMillis();
            for (int i = 0; i < list.size(); i++) {
                AlarmBean alarmBean = list.get(i);
                // The remind time is read only after AlarmUtil.computeRemindTime has run on the
                // row with its create time.
                AlarmUtil.computeRemindTime(alarmBean, alarmBean.getCreateTime());
                calendar.setTimeInMillis(alarmBean.getRemindTime());
                int itemYear = calendar.get(Calendar.YEAR);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long beiyueTime = calendar.getTimeInMillis();
                if (beiyueTime >= zeroTime) {
                    if (nowYear == itemYear) {
                        thisYearList.add(alarmBean);
                    } else if (itemYear - nowYear == 1) {
                        nextYearList.add(alarmBean);
                    }
                }
            }
            alarmList.clear();
            if (thisYearList.size()>0){
                AlarmBean titleSection = new AlarmBean();
                titleSection.setTitle(nowYear+"年");
                titleSection.setType(100);
                alarmList.add(titleSection);
                alarmList.addAll(thisYearList);
            }
            if (nextYearList.size()>0){
                AlarmBean titleSection2 = new AlarmBean();
                titleSection2.setTitle((nowYear+1)+"年");
                titleSection2.setType(100);
                alarmList.add(titleSection2);
                alarmList.addAll(nextYearList);
            }
        } else {
            // Types 1, 4 and 6, and any other value including 2, are shown exactly as loaded.
            alarmList.clear();
            alarmList.addAll(list);
        }
        // Runs before the adapter refresh so the empty state matches the rebuilt list.
        updateEmptyView();
        if (adapter != null) {
            adapter.setItems(alarmList);
            adapter.notifyDataSetChanged();
        }
        if (selectedPosition >= 0) {
            // indexOf returns -1 when the chosen row was dropped from the birthday groups, which
            // skips the scroll. A position of 0 is not scrolled to either.
            selectedPosition = alarmList.indexOf(list.get(selectedPosition));
        }
        if (selectedPosition > 0) {
            mRv.scrollToPosition(selectedPosition);
        }
    }

    private void updateEmptyView() {
        if (alarmList.size() > 0) {
            ViewUtils.show(mRv);
            ViewUtils.hide(new View[]{mLayoutEmpty});
        } else {
            ViewUtils.hide(new View[]{mRv});
            ViewUtils.show(mLayoutEmpty);
            // Type 2, or any value without a case, keeps the image and text that were already set.
            switch (remindType) {
                case 1:
                    mIvEmpty.setImageResource(R.mipmap.empty_rc);
                    mTvEmptyHint.setText(R.string.remind_empty_rc);
                    break;
                case 4:
                    mIvEmpty.setImageResource(R.mipmap.empty_nz);
                    mTvEmptyHint.setText(R.string.remind_empty_nz);
                    break;
                case 6:
                    mIvEmpty.setImageResource(R.mipmap.empty_js);
                    mTvEmptyHint.setText(R.string.remind_empty_js);
                    break;
                case 7:
                    mIvEmpty.setImageResource(R.mipmap.empty_db);
                    mTvEmptyHint.setText(R.string.remind_empty_db);
                    break;
                case 5:
                    mIvEmpty.setImageResource(R.mipmap.empty_rj);
                    mTvEmptyHint.setText(R.string.remind_empty_rj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAlarmDeleted(AlarmBean bean) {
        LoadingDialogUtils.dismiss();
        // 删除成功，移除列表中对应项并取消该提醒的闹钟
        AlarmUtil.cancelAlarm(context, bean);
        if (remindType == 7) {   //待办
            for (int i = 0; i < alarmList.size(); i++) {
                if (alarmList.get(i).getId() == bean.getId()) {
                    alarmList.remove(i);
                    break;
                }
            }
            // Rebuilding also removes the header of a group that this delete just emptied.
            regroupByCompletion();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else if (remindType == 5 || remindType == 2) {   //生日
            for (int i = 0; i < alarmList.size(); i++) {
                if (alarmList.get(i).getId() == bean.getId()) {
                    alarmList.remove(i);
                    break;
                }
            }
            rebuildYearGroups();
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            // In this branch the adapter is refreshed only when a matching row was found.
            for (int i = 0; i < alarmList.size(); i++) {
                if (alarmList.get(i).getId() == bean.getId()) {
                    alarmList.remove(i);
                    if (adapter != null) adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        // 发布变化事件，同步其它界面
        RemindChangeEvent event = new RemindChangeEvent();
        // The status extra lets another instance of this screen apply the change while this
        // instance ignores its own event.
        event.setExtra(String.valueOf(status));
        event.setAlarmBean(bean);
        event.setHandleType(RemindHandleType.DELETE.getType());
        event.setFromByClassName(this.getClass().getName());
        EventBus.getDefault().post(event);

        // Only deletions of type 1 refresh the widget.
        if (bean.getType() == 1) {
            AlarmUtil.notifyWidgetUpdate(context);
        }
        updateEmptyView();
    }

    /**
     * 生日按年分组（今年/明年）
     */
    private void rebuildYearGroups() {
        // Same grouping as the birthday branch of showAlarms, but run over alarmList itself.
        // Existing header rows of type 100 are skipped and rebuilt, so calling it repeatedly does
        // not stack headers.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        List<AlarmBean> thisYearList = new ArrayList<>();
        List<AlarmBean> nextYearList = new ArrayList<>();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long zeroTime = calendar.getTimeInMillis();
        // i advances only when a row is kept, so removing a header does not skip the row that
        // follows it.
        for (int i = 0; i < alarmList.size(); ) {
            AlarmBean item = alarmList.get(i);
            if (item.getType() == 100) {
                alarmList.remove(i);
                continue;
            }
            AlarmUtil.computeRemindTime(item, item.getCreateTime());
            calendar.setTimeInMillis(item.getRemindTime());
            int itemYear = calendar.get(Calendar.YEAR);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long beiyueTime = calendar.getTimeInMillis();
            if (beiyueTime >= zeroTime) {
                if (nowYear == itemYear) thisYearList.add(item);
                else if (itemYear - nowYear == 1) nextYearList.add(item);
            }
            i++;
        }
        // Rows outside the two year groups are removed from alarmList by this step, not just
        // hidden.
        alarmList.clear();
        if (thisYearList.size() > 0) {
            AlarmBean titleSection = new AlarmBean();
            titleSection.setTitle(nowYear + "年");
            titleSection.setType(100);
            alarmList.add(titleSection);
            alarmList.addAll(thisYearList);
        }
        if (nextYearList.size() > 0) {
            AlarmBean titleSection2 = new AlarmBean();
            titleSection2.setTitle((nowYear + 1) + "年");
            titleSection2.setType(100);
            alarmList.add(titleSection2);
            alarmList.addAll(nextYearList);
        }
    }
    @Override
    public void onDeleteError(int code, String message) {
        LoadingDialogUtils.dismiss();
        // Only the message is shown; the list stays as it was.
        ToastUtils.show(context,message);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(context);
    }

    @Override
    public void onAlarmSaved(boolean success, AlarmSlot slot) {
        LoadingDialogUtils.dismiss();
        slot.getAlarm().setDaiban_show(slot.getIndex());
        regroupByCompletion();
        if (adapter != null) adapter.notifyDataSetChanged();
        RemindChangeEvent event = new RemindChangeEvent();
        event.setExtra(String.valueOf(this.status));
        event.setAlarmBean(slot.getAlarm());
        event.setHandleType(RemindHandleType.EDIT.getType());
        event.setFromByClassName(this.getClass().getName());
        EventBus.getDefault().post(event);
    }

    /**
     * 按完成状态将待办重新分组（未完成/已完成）
     */
    private void regroupByCompletion() {
        List<AlarmBean> completedList = new ArrayList<>();
        List<AlarmBean> pendingList = new ArrayList<>();
        for (int i = 0; i < alarmList.size(); ) {
            AlarmBean item = alarmList.get(i);
            if (item.getType() == 100) {
                alarmList.remove(i);
                continue;
            }
            if (item.getDaiban_show() == 0) {
                completedList.add(item);
            } else {
                pendingList.add(item);
            }
            i++;
        }
        alarmList.clear();
        if (pendingList.size() > 0) {
            AlarmBean titleSection = new AlarmBean();
            titleSection.setTitle("未完成事项");
            titleSection.setType(100);
            alarmList.add(titleSection);
            alarmList.addAll(pendingList);
        }
        if (completedList.size() > 0) {
            AlarmBean titleSection2 = new AlarmBean();
            titleSection2.setTitle("已完成事项");
            titleSection2.setType(100);
            alarmList.add(titleSection2);
            alarmList.addAll(completedList);
        }
    }

    @Override
    public void onSaveError(int code, String message) {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context,message);
    }
    /**
     * Set on long-press and read back when the delete dialog confirms; the confirm callback
     * deletes this field's bean.
     */
    AlarmBean longClickedBean;
    /**
     * The adapter's long-click result. object must be the row view carrying its AlarmBean under
     * R.id.tag_item_objects.
     */
    @Override
    public void onResult(Object object) {
        onLongClick((View) object);
    }

    public void onLongClick(View view) {
        longClickedBean = (AlarmBean) view.getTag(R.id.tag_item_objects);
        DeleteDialog2.showAlarmDialog(this, longClickedBean, new AlarmSelectListener() {
            @Override
            public void onAlarmSelected(AlarmBean bean) {
                ((AlarmEditPresenter) mPresenter).deleteAlarm(longClickedBean);
            }
        });
    }

    // 注销事件总线订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 接收提醒变化事件（新增/删除/修改），同步相关类型的列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemindList(RemindChangeEvent event) {
        // Birthday beans (type 2) are handled by lists of type 5 or 2; every other bean type only
        // by a list of that exact type.
        AlarmBean bean = event.getAlarmBean();
        boolean shouldHandle = false;
        if (bean.getType() == 2) {
            shouldHandle = remindType == 5 || remindType == 2;
        } else {
            shouldHandle = (bean.getType() == remindType);
        }
        if (shouldHandle) {
            String fromClass = event.getFromByClassName();
            // For events from other screens, the change is always applied. The sections or order
            // are rebuilt only for ADD.
            if (!this.getClass().getName().equals(fromClass)) {
                AlarmUtil.handleRemindChange(event.getAlarmBean(), event.getHandleType(), alarmList, true);
                if (event.getHandleType() == RemindHandleType.ADD.getType()) {
                    if (remindType == 7) {
                        regroupByCompletion();
                    } else if (remindType == 5 || remindType == 2) {
                        rebuildYearGroups();
                    } else {
                        // Sorts by descending type, so a type 7 row comes before a type 4 row.
                        // Collections.sort is stable, so rows of equal type keep their order.
                        Collections.sort(alarmList, new Comparator<AlarmBean>() {
                            @Override
                            public int compare(AlarmBean left, AlarmBean right) {
                                return right.getType() - left.getType();
                            }
                        });
                    }
                }
                updateEmptyView();
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if (this.getClass().getName().equals(fromClass) && !String.valueOf(status).equals(event.getExtra())) {
                AlarmUtil.handleRemindChange(event.getAlarmBean(), event.getHandleType(), alarmList, true);
                if (remindType == 7) {
                    regroupByCompletion();
                } else if (remindType == 5 || remindType == 2) {
                    rebuildYearGroups();
                } else {
                    Collections.sort(alarmList, new Comparator<AlarmBean>() {
                        @Override
                        public int compare(AlarmBean left, AlarmBean right) {
                            return right.getType() - left.getType();
                        }
                    });
                }
                updateEmptyView();
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }
}
