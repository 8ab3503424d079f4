/*
 * An alarm-title dialog with an EditText for the title and a confirm TextView whose label follows
 * the text as it is typed. Callers fill in the title with setTitle, attach the confirm action with
 * setConfirmListener and read the trimmed result with getTitle.
 */
package com.tx.txalmanac.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;

public class AlarmClockTitleDialog extends BaseDialog {


    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.et_alarm_title)
    EditText mEtTitle;

    public AlarmClockTitleDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alarm_clock_title;
    }

    @Override
    public void init() {
        // init uses mEtTitle and mTvConfirm directly, so both must already be bound when it runs.
        setCanceledOnTouchOutside(true);

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field and trims it; blank input shows the default, e.g. "  起床 "
                // gives 设置闹钟(起床) and "   " gives 设置闹钟(闹钟).
                String content = mEtTitle.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    content ="闹钟";
                }
                mTvConfirm.setText("设置闹钟("+content+")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener){
        mTvConfirm.setOnClickListener(listener);
    }

    public void setTitle(String title){
        mEtTitle.setText(title);
        // Moves the cursor after the last character; title must not be null, because its length is
        // read.
        mEtTitle.setSelection(title.length());
    }

    public String getTitle(){
        // May return an empty string; the default label shown on the button is not substituted
        // here.
        return mEtTitle.getText().toString().trim();
    }
}
