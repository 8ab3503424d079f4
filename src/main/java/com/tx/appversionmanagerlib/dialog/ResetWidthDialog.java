/*
 * Base dialog whose constructor removes the title bar, inflates the subclass's layout, centres the
 * window with wrapped height at the screen width minus 40dp, and then calls setupContent. Both
 * abstract methods run inside the superclass constructor, so subclass field initializers have not
 * run yet when they are called.
 */
package com.tx.appversionmanagerlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dh.commonutilslib.ScreenUtils;
import com.tx.appversionmanagerlib.AppResources;

/**
 * 修改dialog的windows属性，使其宽度变窄
 */
public abstract class ResetWidthDialog extends Dialog {

    public ResetWidthDialog(Context context) {
        super(context, AppResources.StyleRes.MyDialogStyle);
        //dialog左右两边的间隔
        int marginLeft = ScreenUtils.dp2px(context, 40.0F);
        applyWindowParams(context, marginLeft);
    }

    private void applyWindowParams(Context context, int marginLeft) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentLayoutId());
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        // For example, if dp2px turns 40dp into 120 px on a 1080-px-wide screen, the dialog is 960
        // px wide, leaving 60 px on each side.
        p.width = ScreenUtils.getScreenWidth(context) - marginLeft;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setupContent();
    }

    public abstract void setupContent();

    public abstract int getContentLayoutId();

}
