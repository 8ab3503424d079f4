/*
 * Asks the user to grant the auto-start permission, showing a colored settings path in the hint.
 * On confirm it records that choice and opens the system permission settings. The dialog cannot be
 * canceled, and its two buttons only work after setPermissionHint has installed their listeners.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.utils.PermissionSettingUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.txalmanac.R;

/**
 * 设置里面开启白名单
 */
public class WhiteSettingDialog extends BaseDialog {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public WhiteSettingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_white_setting;
    }

    @Override
    public void init() {
        // Back and outside taps are ignored, so only the buttons wired in setPermissionHint can
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
    }

    public void setPermissionHint(String permission) {
        // The permission name fills the third piece. The span offsets come from the lengths of the
        // first two pieces, so the color covers exactly the bracketed middle piece, as long as
        // these literals match the ones in the format call.
        String allStr = String.format("%1$s%2$s%3$s", "为了能正常接收提醒，请前往手机", "【安全中心-授权管理-自启动管理】", String.format("中打开%1$s自启动和关联启动权限", permission));
        tvHint.setText(BitmapUtils.getColorSpannable(allStr, getContext().getResources().getColor(R.color.home_page_banner_text), "为了能正常接收提醒，请前往手机".length(), "为了能正常接收提醒，请前往手机".length() + "【安全中心-授权管理-自启动管理】".length()));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The flag is stored before the settings screen opens, so it is set even if the
                // user grants nothing there.
                SpUtils.getInstance().putInt("remind_setting", 1);
                PermissionSettingUtils.openPermissionSetting(getContext());
            }
        });
    }
}
