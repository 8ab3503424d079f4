/*
 * Same setup as the plain base dialog, except that after binding views it centres the window and
 * sizes it to the screen width minus a margin dimension, with wrap-content height, before calling
 * init.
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

public abstract class BaseDialogResetWidth extends Dialog {
    public BaseDialogResetWidth(Context context) {
        super(context, R.style.common_dialog);
        setupWindow();
    }

    private void setupWindow() {
        //去掉dialog的标题，需要在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        int defaultMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_default_border_width);
        // The width is the screen width minus the margin in pixels; for example, a 1080 px screen
        // and a 60 px dimension give a 1020 px dialog.
        params.width = DensityUtils.getScreenWidth(getContext()) - defaultMargin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        // init runs last, so subclasses see both the bound views and the final window size.
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

}
