/*
 * Base for dialogs that sit centred, span the screen width less a fixed margin and take the height
 * of their content. initViews runs once the content is set.
 */
package com.dh.commonlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dh.commonlibrary.R;
import com.dh.commonutilslib.DensityUtils;

public abstract class ResetWidthDialog extends Dialog {
    public ResetWidthDialog(Context context) {
        super(context, R.style.CommonDialog);
        // With a 1080-pixel screen and a 120-pixel margin, the window is 960 pixels wide.
        setupWindow(context, DensityUtils.dp2px(context, 40.0F));
    }

    private void setupWindow(Context context, int widthMargin) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DensityUtils.getScreenWidth(context) - widthMargin;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // initViews runs inside the super constructor, before subclass field initializers, so it
        // must not rely on fields those initializers set.
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
