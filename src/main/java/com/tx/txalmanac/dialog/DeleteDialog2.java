/*
 * Action sheet for one AlarmBean with edit, delete and detail rows. showAlarmDialog builds it,
 * wires all three rows and shows it; each row first dismisses the sheet and does nothing more when
 * the bean is null. Edit opens the add screen for a result. Delete asks for confirmation through a
 * HintDialog before handing the bean to the callback. Detail opens a page chosen by the bean's
 * type.
 */
package com.tx.txalmanac.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.AddBianqianActivity;
import com.tx.txalmanac.activity.BeiwangluDetailActivity;
import com.tx.txalmanac.activity.BirthdayDetailActivity;
import com.tx.txalmanac.activity.ScheduleDetailActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmCancelHelper;

public class DeleteDialog2 extends BaseDialog {

    @BindView(R.id.layout_edit)
    View layoutEdit;
    @BindView(R.id.layout_delete)
    View layoutDelete;
    @BindView(R.id.layout_detail)
    View layoutDetail;

    /**
     * callback may be null; confirming a delete then still cancels a type 4 alarm but reports
     * nothing.
     */
    public static void showAlarmDialog(Activity activity, AlarmBean alarmBean, AlarmSelectListener callback) {
        DeleteDialog2 dialog = new DeleteDialog2(activity);
        dialog.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (alarmBean != null ){
                    // The bean and its own type go to the add screen, with 26 as the request code.
                    AddBianqianActivity.startForResultWithBean(activity,alarmBean.getType(),alarmBean,26);
                }
            }
        });
        dialog.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (alarmBean != null){
                    // This sheet is already dismissed, so cancelling this prompt ends the whole
                    // flow.
                    HintDialog hintDialog = new HintDialog(activity);
                    hintDialog.setHintText("您确定删除该提醒吗？");
                    // This replaces the dismiss handler that HintDialog.init installs.
                    hintDialog.setCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.setConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismiss();

                            // type 4 alarms are also cancelled before the bean is handed on
                            if (alarmBean.getType() == 4) {
                                // The cancel is done before the callback, so the callback sees an
                                // alarm that is already cancelled.
                                AlarmCancelHelper.getInstance(activity).cancelAlarm(alarmBean.getId());
                            }
                            if (callback != null) {
                                callback.onAlarmSelected(alarmBean);
                            }
                        }
                    });
                    hintDialog.show();
                }
            }
        });
        dialog.setDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (alarmBean != null) {
                    //根据类型进入不同详情页面
                    if (alarmBean.getType() == 6) {
                        // Types 6 and 5 have their own pages; every other type, 4 included, falls
                        // through to the schedule page.
                        BeiwangluDetailActivity.start(activity, alarmBean);
                    } else if (alarmBean.getType() == 5) {
                        BirthdayDetailActivity.start(activity, alarmBean);
                    } else {
                        ScheduleDetailActivity.start(activity, alarmBean);
                    }
                }
            }
        });
        dialog.show();
    }

    public DeleteDialog2(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_delete_2;
    }

    @Override
    public void init() {
        // BaseDialog does not size the window, so it is done here: screen width minus 5 dp, e.g.
        // 1080 px at density 3 gives 1080 - 15 = 1065 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 5.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Tapping outside cancels the sheet without running any row listener.
        setCanceledOnTouchOutside(true);
    }

    public void setEditClickListener(View.OnClickListener listener) {
        layoutEdit.setOnClickListener(listener);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        layoutDelete.setOnClickListener(listener);
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        layoutDetail.setOnClickListener(listener);
    }

}
