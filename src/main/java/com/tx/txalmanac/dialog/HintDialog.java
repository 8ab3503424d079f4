/*
 * Confirm-or-cancel prompt on the base dialog with a title, hint text and two buttons. init gives
 * cancel a default dismiss. The confirm button does nothing until a listener is set, and it never
 * closes the prompt by itself.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

public class HintDialog extends BaseDialog {
    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public HintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
        // This default lets the prompt close even when the caller supplies no cancel listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }

    /***
     * 设置取消监听
     */
    public void setCancelClickListener(View.OnClickListener listener) {
        // This replaces the default dismiss, so a listener that should close the prompt must call
        // dismiss itself.
        tvCancel.setOnClickListener(listener);
    }

    /***
     * 设置确定监听
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

}
