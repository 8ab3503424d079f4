/*
 * Base for dialogs in the common_dialog style: the constructor removes the title bar, inflates the
 * layout the subclass returns, binds its annotated views with ButterKnife and then calls the
 * subclass init hook, always in that order.
 */
package com.tx.txalmanac.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;

import com.tx.txalmanac.R;
import com.tx.txalmanac.header.DirectionListener;

public abstract class BaseDialog extends Dialog {
    /**
     * Set through setListener for subclasses to use.
     */
    protected DirectionListener listener;

    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    public BaseDialog(Context context) {
        super(context, R.style.common_dialog);
        // This runs inside the superclass constructor, so subclass field initialisers have not run
        // yet when getLayoutId and init are called.
        setupDialog();
    }

    private void setupDialog() {
        //去掉dialog的标题，需要在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    public abstract int getLayoutId();

    public abstract void init();

}
