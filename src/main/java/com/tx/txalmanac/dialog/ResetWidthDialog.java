/*
 * Base for dialogs that set their own content, bind their views and then size the window to the
 * screen width minus an inset, centered and with wrapped height.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.header.DirectionListener;

public abstract class ResetWidthDialog extends Dialog {

    protected DirectionListener config;

    public void setConfig(DirectionListener config) {
        this.config = config;
    }

    public ResetWidthDialog(Context context, int dp) {
        super(context, R.style.translucentDialogTheme);
        applyWindowSize(context, dp);
    }

    public ResetWidthDialog(Context context) {
        super(context, R.style.translucentDialogTheme);
        // The default inset is 40 dp converted to pixels, for example 120 px at density 3, so a
        // 1080 px wide screen yields a 960 px dialog.
        applyWindowSize(context, DensityUtils.dp2px(context, 40));

    }

    private void applyWindowSize(Context context, int px) {
        // The no-title feature must be requested before setContentView, and binding follows it so
        // that init can use the bound fields. init runs inside the superclass constructor, so a
        // subclass field initializer would overwrite whatever init sets.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtils.getScreenWidth(context) - px;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();
}
