/*
 * Shows the user's schedule alarms grouped into sections in an expandable list, in one of two
 * modes chosen by the "from" intent extra: 0 for the upcoming list, with an add button and a
 * permission hint, or 1 for the list of schedules that have already happened. The presenter loads
 * sections into onAlarmsLoaded, which refills mAlarmSections; updateEmptyState then switches
 * between the empty layout and the list, refreshes the adapter and re-expands every group. Changes
 * come back through activity results (20 category, 25 add, 27 edit or detail), EventBus OpenBean
 * events and a stop-remind broadcast. initViews reads mFrom, so initData has to run before it.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.presenter.BasePresenter;
import com.dh.commonutilslib.PreferenceUtils;
import com.dh.commonutilslib.ViewVisibilityUtils;
import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.AlarmSectionAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.bean.OpenBean;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.dialog.WhiteSettingDialog;
import com.tx.txalmanac.listener.ItemActionListener;
import com.tx.txalmanac.presenter.AlarmContract;
import com.tx.txalmanac.presenter.SchedulePresenter;
import com.tx.txalmanac.utils.AlarmUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleListActivity extends BaseMVPActivity implements OnItemClickListener, ItemActionListener, AlarmContract.View {

    @BindView(R.id.expandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_had_happen)
    TextView mTvHappen;
    @BindView(R.id.view)
    View  mViewLine;
    @BindView(R.id.tv_no_data)
    TextView mTvNodata;
    @BindView(R.id.layout_no_alarm)
    View mLayoutNodata;

    private AlarmSectionAdapter mAdapter;
    /**
     * The same list object is handed to the adapter in initViews and is only ever modified in
     * place, never reassigned.
     */
    private List<AlarmSectionData> mAlarmSections = new ArrayList<>();
    /**
     * 0 when the extra is absent (upcoming list); 1 when opened from the tv_had_happen link.
     */
    private int mFrom;
    /**
     * Category filter passed to the presenter on every load; it is replaced by the name
     * MyCategoryActivity returns under request code 20.
     */
    private String mCategoryName="全部";
    /**
     * Null whenever no receiver is registered, which lets unregisterStopReceiver run more than
     * once.
     */
    private StopRemindReceiver mReceiver;

    protected SchedulePresenter newPresenter() {
        return new SchedulePresenter();
    }

    @Override
    public void onMessage(int resultCode, String message) {
    }

    @Override
    public void onAlarmsLoaded(List<AlarmSectionData> alarmSectionDatas) {
        // Clear then addAll keeps the instance the adapter was given, so notifyDataSetChanged sees
        // the new rows.
        mAlarmSections.clear();
        mAlarmSections.addAll(alarmSectionDatas);

        //如果是日程提醒界面，且有数据，则弹框提醒
        if (mFrom == 0) {
            // The hint dialog appears on every load in upcoming mode that returns at least one
            // section, for as long as the "schedule" preference reads false.
            boolean showRemind = PreferenceUtils.getInstance().getBoolean("schedule");
            if (mAlarmSections.size() > 0 && !showRemind) {
                WhiteSettingDialog whiteSettingDialog = new WhiteSettingDialog(this);
                whiteSettingDialog.setPermissionHint("日程提醒");
                whiteSettingDialog.show();
            }
        }
        updateEmptyState();
    }

    /**
     * Mirrors an alarm being stopped elsewhere: the matching alarm is marked closed (isOpen 0). A
     * missing "id" extra falls back to 0.
     */
    private class StopRemindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.tx.txalmanac.stopremind".equals(action)) {
                int id = intent.getIntExtra("id", 0);
                updateAlarmOpenState(id, 0);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCategoryName="全部";
        mFrom = getIntent().getIntExtra("from", 0);
        // Registered here and released in onDestroy; the EventBus registration below is paired the
        // same way.
        registerStopReceiver();
        EventBus.getDefault().register(this);
    }

    private void registerStopReceiver() {
        // Drops any earlier receiver first, so a second call cannot leave two receivers
        // registered.
        unregisterStopReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tx.txalmanac.stopremind");
        mReceiver = new StopRemindReceiver();
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterStopReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void initViews() {
        if (mIvClose!=null){
            mIvClose.setImageResource(R.mipmap.icon_back_white);
        }
        if (mLayoutHeader!=null){
            mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        }
        if (mTvTitle!=null){
            mTvTitle.setTextColor(Color.WHITE);
        }
        if (mTvRightTitle!=null){
            mTvRightTitle.setTextColor(Color.WHITE);
        }
        if (mTvLeftTitle!=null){
            mTvLeftTitle.setTextColor(Color.WHITE);
        }
        mIvClose.setImageResource(R.mipmap.icon_back_white);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.c_title_bar));
        mTvTitle.setText("全部");
        ViewVisibilityUtils.show(mIvMid);
        mTvTitle.setTextColor(Color.WHITE);
        // The happened list hides its own "happened" link and divider and never gets the add icon;
        // empty text differs per mode.
        if (mFrom == 1) {
            ViewVisibilityUtils.hide(mTvHappen, mViewLine);
            mTvNodata.setText("呐，啥都没了呢...");
        } else {
            mIvRight.setImageResource(R.mipmap.icon_add_white);
            ViewVisibilityUtils.show(mTvHappen, mViewLine);
            mTvNodata.setText("制定日程从容每一天，点此添加");
        }

        mTvNodata.setTextColor(getResources().getColor(R.color.c_common_subtitle));

        mExpandableListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so groups cannot be collapsed and stay as
        // expandAllGroups leaves them.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                v.setClickable(true);
                return true;
            }
        });

        mAdapter = new AlarmSectionAdapter(this, mAlarmSections, mFrom);
        mAdapter.setItemActionListener((ItemActionListener) this);
        mAdapter.setOnItemClickListener((OnItemClickListener) this);
        mExpandableListView.setAdapter(mAdapter);

        // The list may still be empty here; groups added by a later load are expanded again in
        // updateEmptyState.
        expandAllGroups();

        loadAlarms();
    }

    /**
     * Only the last argument differs between modes: true asks for schedules that have already
     * happened, false for the rest.
     */
    private void loadAlarms() {
        if (mFrom == 1) {//已发生的日程表
            ((SchedulePresenter) mPresenter).getAlarmList(1, mCategoryName, true);
        } else {
            ((SchedulePresenter) mPresenter).getAlarmList(1, mCategoryName, false);
        }
    }

    private void expandAllGroups() {
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * Runs after every data change: with 0 sections the empty layout shows and the list hides,
     * otherwise the reverse; the adapter is then refreshed and all groups re-expanded.
     */
    private void updateEmptyState() {
        if (mAlarmSections.size() == 0) {
            ViewVisibilityUtils.show(mLayoutNodata);
            ViewVisibilityUtils.hide(mExpandableListView);
        } else {
            ViewVisibilityUtils.hide(mLayoutNodata);
            ViewVisibilityUtils.show(mExpandableListView);
        }
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        expandAllGroups();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver and EventBus subscription end with the activity, so neither calls back into
        // a destroyed screen.
        unregisterStopReceiver();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_header_right, R.id.tv_header_mid, R.id.tv_had_happen, R.id.layout_no_alarm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_right:
                // Code 25 makes a RESULT_OK return reload the list.
                startActivityForResult(new Intent(this, AddScheduleActivity.class), 25);
                break;
            case R.id.tv_header_mid:
                //选择分类
                Intent intent1 = new Intent(this, MyCategoryActivity.class);
                startActivityForResult(intent1, 20);
                break;
            case R.id.layout_no_alarm:
                // In the happened list a tap on the empty layout does nothing; in the upcoming
                // list it opens the add screen like the header button.
                if (mFrom != 1) {
                    startActivityForResult(new Intent(this, AddScheduleActivity.class), 25);
                }
                break;
            case R.id.tv_had_happen:
                // Opens a separate instance in happened mode without waiting for a result; that
                // instance reports edits back through EventBus.
                Intent intent = new Intent(this, ScheduleListActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // A category pick updates both the title and the filter before reloading.
            mCategoryName=data.getStringExtra("categoryName");
            mTvTitle.setText(mCategoryName);
            loadAlarms();
        }else if (requestCode==25 &&resultCode==Activity.RESULT_OK){
            loadAlarms();
        }else if (requestCode==27 &&resultCode==Activity.RESULT_OK){
            loadAlarms();
            if (mFrom == 1) {//已发生的日程表
               OpenBean openBean=new OpenBean();
                openBean.setUpdateType(2);
                EventBus.getDefault().post(openBean);
            }
        }

    }

    @Override
    public void onItemClick(Object o) {
        // The adapter delivers AlarmBean items; any other type would fail this cast.
        openDetail((AlarmBean) o);
    }

    @Override
    public void onItemLongClick(Object o) {
        showDeleteDialog((AlarmBean) o);
    }

    /**
     * Long-press menu with three actions: edit (AddScheduleActivity with the bean, code 27),
     * delete, and detail.
     */
    public void showDeleteDialog(final AlarmBean alarmBean) {
        final DeleteDialog2 dialog=new DeleteDialog2(this);
        dialog.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(ScheduleListActivity.this, AddScheduleActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                startActivityForResult(intent, 27);
            }
        });
        dialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Each section drops its first entry whose id matches the deleted bean, and a
                // section left with no entries is removed entirely.
                for (int i = 0; i <mAlarmSections.size() ; i++) {
                    AlarmSectionData mAlarmSectionData=mAlarmSections.get(i);

                    for (int j = 0; j <mAlarmSectionData.getList().size() ; j++) {
                        if (mAlarmSectionData.getList().get(j).getId()==alarmBean.getId()){
                            mAlarmSectionData.getList().remove(j);
                            break;
                        }
                    }

                    if (mAlarmSectionData.getList().size()==0){
                        mAlarmSections.remove(i);
                    }
                }

                // The screen is updated before the presenter deletes the stored alarm and the
                // scheduled alarm is cancelled.
                updateEmptyState();
                ((SchedulePresenter) mPresenter).deleteAlarm(alarmBean);

                // Cancels the alarm scheduled for this bean, so a deleted schedule no longer
                // fires.
                AlarmUtil.cancelAlarm(ScheduleListActivity.this,alarmBean);

            }
        });
        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openDetail(alarmBean);
            }
        });
        dialog.show();
    }

    public void openDetail(AlarmBean alarmBean) {
        Intent intent = new Intent(this, ScheduleDetailActivity.class);
        intent.putExtra("alarmBean", alarmBean);
        // Same request code as editing, so returning with RESULT_OK from the detail screen reloads
        // the list.
        startActivityForResult(intent, 27);
    }

    /**
     * Delivered on the main thread because it touches views. Type 1 changes one alarm's open state
     * in place; type 2 reloads, but only in upcoming mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(OpenBean openBean) {
        // 更新列表
        if (openBean.getUpdateType() == 1) {
            updateAlarmOpenState(openBean.getAlarmId(),openBean.getIsOpen());
        } else if (openBean.getUpdateType() == 2) { // 日程列表
            if (mFrom == 0) {
                loadAlarms();
            }
        }

    }

    private void updateAlarmOpenState(int id, int isOpen) {
        // Stops at the first matching id within each section, sets its open state, then redraws
        // through updateEmptyState.
        for (AlarmSectionData alarmSection : mAlarmSections) {
            for ( int i = 0; i < alarmSection.getList().size(); i++) {
                AlarmBean alarmBean = alarmSection.getList().get(i);
                if (alarmBean.getId() == id) {
                    alarmBean.setIsOpen(isOpen);
                    break;
                }
            }
        }
        updateEmptyState();
    }

}
