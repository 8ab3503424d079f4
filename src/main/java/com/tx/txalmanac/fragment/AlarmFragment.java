/*
 * Shows reminders of several types in a RecyclerView and sends taps to a screen chosen by the
 * item's type. Each onResume, or each switch from hidden to shown, runs loadAlarms, which resets
 * loadCount and fires four presenter queries. onAlarmsLoaded appends each returned batch to the
 * shared alarmBeans list that the adapter was built on. It clears that list only for the first
 * batch and refreshes the adapter on the fourth. A tap calls openDetail. A long press opens a
 * dialog whose buttons call openEdit, delete the item in the list and in storage, or call
 * openDetail.
 */
package com.tx.txalmanac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dh.mysharelib.listener.OnItemClickListener;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddAlarmClockActivity;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.AddScheduleActivity;
import com.tx.txalmanac.activity.AlarmClockDetailActivity;
import com.tx.txalmanac.activity.BianqianDetailActivity;
import com.tx.txalmanac.activity.EditJinianriActivity;
import com.tx.txalmanac.activity.JiNianRiDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.adapter.AlarmAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.listener.ItemActionListener;
import com.tx.txalmanac.presenter.AlarmContract;
import com.tx.txalmanac.presenter.AlarmPresenter;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AlarmCancelHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmFragment extends BaseMVPFragment<AlarmPresenter> implements OnItemClickListener, ItemActionListener, AlarmContract.AlarmView {


    @BindView(R.id.recyclerView_alarm)
    RecyclerView mRecyclerView;
    /**
     * Created in initView over the alarmBeans list itself, so list changes appear after a notify
     * call; it is null until then, hence the null checks before notifying.
     */
    private AlarmAdapter adapter;
    /**
     * Shared with the adapter and never replaced, only cleared and refilled, so the adapter always
     * sees the same instance.
     */
    private List<AlarmBean> alarmBeans = new ArrayList<>();
    /**
     * Counts result batches since the last loadAlarms; 0 means the next batch replaces the old
     * contents.
     */
    private int loadCount = 0;

    @Override
    public void onItemClick(Object item) {
        AlarmBean bean = (AlarmBean) item;
        openDetail(bean);
    }

    @Override
    public void onItemLongClick(Object item) {
        AlarmBean bean = (AlarmBean) item;
        showDeleteDialog(bean);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new AlarmAdapter(mActivity, alarmBeans, 0);
        adapter.setOnItemActionListener(this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onAlarmsLoaded(List<AlarmBean> alarms) {
        // Example: after loadAlarms, batch one clears and appends (count 1), batches two and three
        // append (2, 3), and batch four appends and refreshes (4). A fifth batch before the next
        // reset only appends, with no refresh.
        if (loadCount == 0) alarmBeans.clear();
        loadCount++;
        alarmBeans.addAll(alarms);
        // 四次查询全部返回后再刷新列表
        if (loadCount == 4 && adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAlarms();
    }

    /**
     * The four calls are counted against the literal 4 in onAlarmsLoaded, so the number of queries
     * here and that constant have to match. The refresh also needs the adapter from initView.
     */
    private void loadAlarms() {
        loadCount = 0;
        mPresenter.queryAlarms(1, "全部");
        mPresenter.queryAlarms(3, "全部");
        mPresenter.queryAlarmCount();
        mPresenter.queryOthers();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again, because only showing or hiding a fragment does
        // not run onResume.
        if (!hidden) loadAlarms();

    }


    /**
     * 显示编辑、删除、详情操作的dialog
     *
     * @param alarm 提醒bean
     */
    public void showDeleteDialog(final AlarmBean alarm) {
        final DeleteDialog2 dialog = new DeleteDialog2(mActivity);
        dialog.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳轉到編輯頁面
                openEdit(alarm);

            }
        });

        dialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //先在界面删除alarm
                for (int i = 0; i < alarmBeans.size(); i++) {
                    if (alarmBeans.get(i).getId() == alarm.getId()) {
                        alarmBeans.remove(i);
                        break;
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                //然後在數據庫刪除
                switch (alarm.getType()) {
                    // Only type 4 has registered rings to cancel by id. Every type still goes
                    // through the presenter delete and has its scheduled alarm cancelled below.
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4: // 闹钟
                        AlarmCancelHelper.getInstance(mActivity).cancel(alarm.getId());
                        break;
                }
                // Runs for every type, including 5 and any type with no case above.
                mPresenter.deleteAlarm(alarm);
                AlarmUtil.cancelAlarm(mActivity, alarm);
            }
        });

        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openDetail(alarm);
            }
        });

        dialog.show();
    }


    /**
     * Types 2 and 5 both open JiNianRiDetailActivity under the "jinianriBean" extra, and the other
     * types use "alarmBean". Each type is started with its own request code. An unmatched type
     * leaves intent null and starts nothing.
     */
    public void openDetail(AlarmBean bean) {
        Intent intent = null;
        switch (bean.getType()) {
            case 1: // 日程
                intent = new Intent(mActivity, ScheduleDetailActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivityForResult(intent, 27);
                break;
            case 2: // 纪念日
                intent = new Intent(mActivity, JiNianRiDetailActivity.class);
                intent.putExtra("jinianriBean", bean);
                startActivityForResult(intent, 32);
                break;
            case 3: // 便签
                intent = new Intent(mActivity, BianqianDetailActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivityForResult(intent, 29);
                break;
            case 4: // 闹钟
                intent = new Intent(mActivity, AlarmClockDetailActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivityForResult(intent, 35);
                break;
            case 5: // 纪念日
                intent = new Intent(mActivity, JiNianRiDetailActivity.class);
                intent.putExtra("jinianriBean", bean);
                startActivityForResult(intent, 32);
                break;

        }

    }




    /**
     * Uses the same type routing as openDetail but opens the add/edit screens with startActivity,
     * so no result comes back to this fragment. An unmatched type starts nothing.
     */
    public void openEdit(AlarmBean bean) {
        Intent intent = null;
        switch (bean.getType()) {
            case 1: // 日程
                intent = new Intent(mActivity, AddScheduleActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivity(intent);
                break;
            case 2: // 纪念日
                intent = new Intent(mActivity, EditJinianriActivity.class);
                intent.putExtra("jinianriBean", bean);
                startActivity(intent);
                break;
            case 3: // 便签
                intent = new Intent(mActivity, AddBianqianActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivity(intent);
                break;

            case 4: // 闹钟
                intent = new Intent(mActivity, AddAlarmClockActivity.class);
                intent.putExtra("alarmBean", bean);
                startActivity(intent);
                break;

            case 5: // 纪念日
                intent = new Intent(mActivity, EditJinianriActivity.class);
                intent.putExtra("jinianriBean", bean);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }
}
