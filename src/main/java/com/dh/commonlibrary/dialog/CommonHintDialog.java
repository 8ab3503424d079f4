/*
 * Shows a hint dialog with title, content text and confirm and cancel buttons, using the
 * dialog_common_hint layout in the CommonDialog style. The constructor inflates the layout and
 * looks up the four text views once, and the setters only change their text or click listeners, so
 * a button does nothing when tapped until a listener is set.
 */
package com.dh.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dh.commonlibrary.R;

public class CommonHintDialog extends Dialog {


    private final TextView cancelButton;
    private final TextView confirmButton;
    private final TextView titleView;
    private final TextView contentView;

    public CommonHintDialog(Context context) {
        super(context, R.style.CommonDialog);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        contentView = findViewById(R.id.tv_content);
    }

    private int getLayoutId() {
        return R.layout.dialog_common_hint;
    }
    /**
     * Taking a String makes this an overload of Dialog.setTitle(CharSequence), so a call with a
     * CharSequence goes to the window title instead, which FEATURE_NO_TITLE hides.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }
    public void setContent(String content) {
        contentView.setText(content);
    }
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        confirmButton.setOnClickListener(onClickListener);
    }

    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(onClickListener);
    }

}
