/*
 * Shows a non-cancelable prompt with a hint text and two button areas, sized by ResetWidthDialog
 * to the screen width minus an inset. Callers fill in the hint as plain or styled text, set the
 * left label and attach click listeners. They can also hide the right area and the divider to
 * leave a single button.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

public class PrivacyDialog extends ResetWidthDialog {
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_left_btn)
    TextView tvLeftBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.layout_left)
    View mLayoutLeft;
    @BindView(R.id.layout_right)
    View mLayoutRight;
    @BindView(R.id.view_line)
    View mViewLine;

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * The int is passed unchanged to ResetWidthDialog, which subtracts it from the screen width as
     * pixels.
     */
    public PrivacyDialog(Context context, int dp) {
        super(context, dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public void init() {
        // Neither the back key nor outside taps close the dialog, so a click listener must call
        // dismiss itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }

    public void setHintSpannable(SpannableStringBuilder spannableStringBuilder) {
        tvHint.setText(spannableStringBuilder);
    }

    public TextView getHintView() {
        return tvHint;
    }

    public void setHintColor(int color) {
        tvHint.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        mLayoutRight.setVisibility(visibility);
    }

    public void setLineVisibility(int visibility) {
        mViewLine.setVisibility(visibility);
    }

    public void setLeftText(String leftBtnText) {
        tvLeftBtn.setText(leftBtnText);
    }

    /**
     * Listeners go on the layout containers rather than on the text views, so the whole button
     * area responds to taps.
     */
    public void setLeftClickListener(View.OnClickListener clickListener) {
        mLayoutLeft.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        mLayoutRight.setOnClickListener(clickListener);
    }


}
