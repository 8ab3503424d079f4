/*
 * A bottom-anchored, full-width dialog whose layout holds an add button and two option views;
 * tapping the add button marks it selected and reveals both options.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tx.txalmanac.R;

public class AddFileDialog extends Dialog {

    TextView addButton;

    View firstOption;
    View secondOption;


    public AddFileDialog(Context context) {
        super(context, R.style.driver_info_dialog);
        initViews();
    }

    private void initViews() {
        // The content view is set before the findViewById calls because those lookups search this
        // layout.
        setContentView(R.layout.dialog_add_file);
        setCanceledOnTouchOutside(true);

        addButton=findViewById(R.id.tv_add_file);
        firstOption=findViewById(R.id.tv_first_option);
        secondOption=findViewById(R.id.tv_second_option);

        // Gravity, animation and the full-width, wrap-content size are applied to the window after
        // setContentView, so the dialog spans the screen width at the bottom edge.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change goes one way: nothing in this dialog hides the options or clears the
                // selected state again.
                v.setSelected(true);
                firstOption.setVisibility(View.VISIBLE);
                secondOption.setVisibility(View.VISIBLE);
            }
        });
    }
}
