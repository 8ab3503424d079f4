/*
 * Shows every reminder in one list, grouped by the five numeric types 1, 6, 2, 5 and 4, loaded
 * through RemindPresenter, which answers through the show methods. A long press on an item opens a
 * popup near it with edit, detail and delete entries; selectedAlarm, set on that press, is the
 * shared state those entries read. Later changes reload only the group of the changed bean's type,
 * whether they come from an OK result for request 43, from the presenter's onAlarmChanged, or from
 * a RemindChangeEvent on EventBus. The activity is registered on EventBus from initData until
 * onDestroy, and a RemindChangeBgEvent patches background paths of matching items in place.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.base.BasePresenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ScreenUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.RemindAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.listener.ItemActionListener;
import com.tx.txalmanac.presenter.RemindContract;
import com.tx.txalmanac.presenter.RemindPresenter;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemindActivity extends BaseMVPActivity implements View.OnClickListener, ItemActionListener,
        RemindContract.RemindView {

    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    private RemindAdapter adapter;

    /**
     * A new popup is built on every long press, but each one shows the same popupView.
     */
    private CustomPopWindow popupWindow;
    /**
     * Inflated once in initViews; its three entries all send clicks to this activity's onClick.
     */
    private View popupView;

    /**
     * Taken from the tag of the item last long-pressed; the popup entries and the delete
     * confirmation act on whatever it holds when they run.
     */
    private AlarmBean selectedAlarm;

    @Override
    public void onLongClickTarget(Object view) {
        onLongClick((View) view);
    }

    /**
     * Deletion confirmed in a list's DeleteDialog2, which has already cancelled a type 4 alarm's
     * rings; the rest is as for the popup's delete entry.
     */
    @Override
    public void onItemDelete(Object item) {
        AlarmBean alarm = (AlarmBean) item;
        ((RemindPresenter) mPresenter).deleteRemind(alarm);
        AlarmUtil.cancelAlarm(mContext, alarm);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Every call site casts mPresenter to RemindPresenter, so the presenter created here must
        // be of that type.
        return createRemindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the subscribers are updateRemindList and
        // remindChangeBg.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        mTvTitle.setText("提醒");
        // Inflated with no parent because it becomes popup content, not part of the activity
        // layout.
        popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_remind_delete_window, null);
        TextView tvEdit = (TextView) popupView.findViewById(R.id.tv_edit);
        TextView tvDetail = (TextView) popupView.findViewById(R.id.tv_detail);
        TextView tvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        tvEdit.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RemindAdapter(mContext);
        adapter.setOnItemActionListener(this);
        mRv.setAdapter(adapter);

        // The loading dialog opened here is closed in showAllReminds when the first full load
        // answers.
        LoadingDialogUtils.show(mContext);
        ((RemindPresenter) mPresenter).loadReminds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result for request 43 carrying "alarmBean" reloads only the group of that bean's
        // type.
        if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AlarmBean item = (AlarmBean) data.getSerializableExtra("alarmBean");
                dispatchRemindType(item);
            }
        }
    }

    /**
     * Maps the bean's type to the matching presenter loader; any type other than 1, 6, 2, 5 or 4
     * reloads nothing. The bean must not be null, since getType is called on it directly.
     */
    private void dispatchRemindType(AlarmBean alarmBean){
        if(alarmBean.getType()==1){
            ((RemindPresenter) mPresenter).loadTypeOneReminds();
        }else if(alarmBean.getType()==6){
            ((RemindPresenter) mPresenter).loadTypeSixReminds();
        }else if(alarmBean.getType()==2){
            ((RemindPresenter) mPresenter).loadTypeTwoReminds();
        }else if(alarmBean.getType()==5){
            ((RemindPresenter) mPresenter).loadTypeFiveReminds();
        }else if(alarmBean.getType()==4){
            ((RemindPresenter) mPresenter).loadTypeFourReminds();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected RemindPresenter createRemindPresenter() {
        return new RemindPresenter();
    }

    @Override
    public void showTypeOneReminds(List<AlarmBean> type_1_reminds) {
        // Results are ignored until initViews has created the adapter; only one group is replaced,
        // then the whole list is redrawn.
        if (adapter != null) {
            adapter.setTypeOneList(type_1_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTypeSixReminds(List<AlarmBean> type_6_reminds) {
        if (adapter != null) {
            adapter.setTypeSixList(type_6_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTypeTwoReminds(List<AlarmBean> type_2_reminds) {
        if (adapter != null) {
            adapter.setTypeTwoList(type_2_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTypeFiveReminds(List<AlarmBean> type_5_reminds) {
        if (adapter != null) {
            adapter.setTypeFiveList(type_5_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTypeFourReminds(List<AlarmBean> type_4_reminds) {
        if (adapter != null) {
            adapter.setTypeFourList(type_4_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlarmChanged(AlarmBean alarmBean) {
        dispatchRemindType(alarmBean);
        RemindChangeEvent event = new RemindChangeEvent();
        event.setAlarmBean(alarmBean);
        event.setNeedChangeRemindActivity(false);
        EventBus.getDefault().post(event);
    }

    @Override
    public void showAllReminds(List<AlarmBean> type_1_reminds, List<AlarmBean> type_6_reminds, List<AlarmBean> type_2_reminds, List<AlarmBean> type_5_reminds, List<AlarmBean> type_4_reminds) {
        // The dialog is dismissed even when there is no adapter to fill.
        LoadingDialogUtils.dismiss();
        if (adapter != null) {
            adapter.setTypeOneList(type_1_reminds);
            adapter.setTypeSixList(type_6_reminds);
            adapter.setTypeTwoList(type_2_reminds);
            adapter.setTypeFiveList(type_5_reminds);
            adapter.setTypeFourList(type_4_reminds);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the view's bounds in screen pixels, or null when the view is null or
     * getLocationOnScreen throws. Example: a 200 by 80 view at screen point (40, 300) gives left
     * 40, top 300, right 240, bottom 380.
     */
    public Rect getViewRect(View v) {
        Rect mRect = null;
        if (v != null) {
            int[] location = new int[2];
            try {
                v.getLocationOnScreen(location);
            }catch (NullPointerException e){
                return null;
            }
            mRect = new Rect();
            mRect.left = location[0];
            mRect.top = location[1];
            mRect.right = mRect.left + v.getWidth();
            mRect.bottom = mRect.top + v.getHeight();
        }
        return mRect;
    }

    public void onLongClick(View view) {
        // The adapter stores each item's bean under itemView_tag; a view without one leaves
        // selectedAlarm null, and each popup entry then does nothing beyond closing the popup.
        selectedAlarm = (AlarmBean) view.getTag(R.id.itemView_tag);
        Rect rect = getViewRect(view);
        if (rect != null) {
            // 创建并显示popWindow
            popupWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(popupView)
                    .create();
            //控制显示位置
            int centerX = rect.left + view.getWidth() / 2;
            // Items right of the screen centre shift the popup left by 150 dp so it opens toward
            // the middle. Example at 3 px per dp on a 1080 px screen: centerX 800 gives x = 800 -
            // 450 = 350, while centerX 300 gives x = 300.
            int y = 0;
            int x = 0;
            if (centerX > ScreenUtils.getScreenWidth(mContext) / 2) {
                x = centerX - ScreenUtils.dp2px(mContext, 150);
            } else {
                x = centerX;
            }

            //下方的y轴
            int yBottom = rect.top + view.getHeight() / 2;
            //上方的y
            int yTop = yBottom - ScreenUtils.dp2px(mContext, 150);
            // With more than 170 dp below the item's middle, the popup goes under the item;
            // otherwise it goes 150 dp above the middle. Example at 3 px per dp on a 1920 px
            // screen: top 1500 and height 120 give yBottom 1560, leaving 360 px, which is under
            // 510, so y = 1560 - 450 = 1110.
            if (ScreenUtils.getScreenHeight(mContext) - yBottom > ScreenUtils.dp2px(mContext, 20) + ScreenUtils.dp2px(mContext, 150)) {
                y = yBottom + view.getHeight() / 2;
            } else {
                y = yTop;
            }

            popupWindow.showAtLocation(view, 0, x, y);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Each entry first closes the popup, then acts on selectedAlarm.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (selectedAlarm != null) {
                    // Opens the editor with the bean's type and the bean itself, under request
                    // code 26.
                    AddBianqianActivity.startForResultWithBean(this, selectedAlarm.getType(), selectedAlarm, 26);
                }
                break;
            case R.id.tv_delete:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (selectedAlarm != null) {
                    // Nothing is deleted until the user confirms; cancel only closes the dialog.
                    final HintDialog hintDialog = new HintDialog(mContext);
                    hintDialog.setHintText("您确定删除该提醒吗？");
                    hintDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hintDialog.dismiss();
                            // Type 4 alarms also have their registered rings cancelled first.
                            // The presenter delete and AlarmUtil.cancelAlarm run afterwards.
                            if (selectedAlarm.getType() == 4) {
                                AlarmCancelHelper.getInstance(mContext).cancel(selectedAlarm.getId());
                            }
                            ((RemindPresenter) mPresenter).deleteRemind(selectedAlarm);
                            AlarmUtil.cancelAlarm(mContext, selectedAlarm);
                        }
                    });
                    hintDialog.show();
                }
                break;
            case R.id.tv_detail:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (selectedAlarm != null) {
                    // Type 6 reminders open BeiwangluDetailActivity; every other type opens
                    // ScheduleDetailActivity.
                    if (selectedAlarm.getType() == 6) {
                        BeiwangluDetailActivity.start(mContext, selectedAlarm);
                    } else {
                        ScheduleDetailActivity.start(mContext, selectedAlarm);
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread because it reloads adapter groups; only events flagged
     * needChangeRemindActivity are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemindList(RemindChangeEvent event) {
        if (event.isNeedChangeRemindActivity()) {
            dispatchRemindType(event.getAlarmBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remindChangeBg(RemindChangeBgEvent event) {
        AlarmBean alarmBean = event.getAlarmBean();
        if (alarmBean != null) {
            if (alarmBean.getType() == 1) {
                if (adapter != null && adapter.getTypeOneList() != null) {
                    for (AlarmBean item : adapter.getTypeOneList()) {
                        if (item.getId() == alarmBean.getId()) {
                            item.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 6) {
                if (adapter != null && adapter.getTypeSixList() != null) {
                    for (AlarmBean item : adapter.getTypeSixList()) {
                        if (item.getId() == alarmBean.getId()) {
                            item.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 5) {
                if (adapter != null && adapter.getTypeFiveList() != null) {
                    for (AlarmBean item : adapter.getTypeFiveList()) {
                        if (item.getId() == alarmBean.getId()) {
                            item.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 2) {
                if (adapter != null && adapter.getTypeTwoList() != null) {
                    for (AlarmBean item : adapter.getTypeTwoList()) {
                        if (item.getId() == alarmBean.getId()) {
                            item.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            } else if (alarmBean.getType() == 4) {
                if (adapter != null && adapter.getTypeFourList() != null) {
                    for (AlarmBean item : adapter.getTypeFourList()) {
                        if (item.getId() == alarmBean.getId()) {
                            item.setBgFilePath(alarmBean.getBgFilePath());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page timing opened here is closed in onPause under the same page name, so each
        // visible period is counted once.
        StatService.onPageStart(this, "提醒页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "提醒页面");
    }
}
