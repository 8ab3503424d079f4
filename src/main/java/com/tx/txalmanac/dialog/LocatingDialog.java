/*
 * Progress dialog with a title, a message and a progress bar, built on ResetWidthDialog with 80
 * dp, in pixels, passed to its constructor. Views are found by id in init, so the setters need
 * init to have run.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

public class LocatingDialog extends ResetWidthDialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private ProgressBar progressBar;

    public LocatingDialog(Context context) {
        // The dp value is converted for the current density before it reaches the superclass, e.g.
        // 80 dp at density 2 becomes 160 px.
        super(context, DensityUtils.dp2px(context, 80.0F));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_locating;
    }

    @Override
    public void init() {
        tvTitle = (TextView) findViewById(2131297324);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setMessageText(String text) {
        tvMessage.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE, e.g. GONE once locating has finished.
        progressBar.setVisibility(visibility);
    }

}
