/*
 * Screen for entering a remark; it returns the trimmed text to its caller as the "remark" extra
 * with RESULT_OK.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;

public class RemarkActivity extends BaseAlarmActivity {

    @BindView(R.id.et_remark)
    EditText mEtRemark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        super.initViews();
        // The title and right-hand button views are inherited from the base alarm screen.
        mTvTitle.setText("备注");
        mTvRightTitle.setText("完成");
    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {

        String remark = mEtRemark.getText().toString().trim();

        // Whitespace-only input is empty after trimming: for example, "   " shows the toast and
        // the screen stays open, while " abc " returns "abc".
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(this, "请填写备注");
        } else {
            Intent intent = new Intent();
            intent.putExtra("remark", remark);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
