/*
 * Title-and-content message dialog on the base dialog; callers fill both texts through the setters
 * after construction, and a tap outside closes it.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

public class GodHintDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public GodHintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return 2131427453;
    }

    @Override
    public void init() {
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String text) {
        // This works only after construction, because tvTitle is bound in the base constructor.
        tvTitle.setText(text);
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }

}
