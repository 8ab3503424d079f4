/*
 * Collects free-text feedback and submits it through ResultPresenter. A TextWatcher keeps a live
 * "count/500" label and cuts input past 500 characters. The submit button sends the text with the
 * logged-in user's uid and username when UserSession can restore a user, and the right-hand phone
 * icon dials a number stored in SpUtils. onSuccess and onError close the loading dialog that is
 * opened on submit.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.KeyboardUtils;
import com.dh.commonutilslib.SpUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.presenter.ResultPresenter;
import com.tx.txalmanac.presenter.ResultView;

public class FeedbackActivity extends BaseMVPActivity<ResultPresenter> implements ResultView {
    @BindView(R.id.et_feedback)
    EditText mEtContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_letter_count)
    TextView mTvLetterCount;
    private final int mMaxLength = 500;

    @Override
    protected ResultPresenter createPresenter() {
        return new ResultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        mTvTitle.setText("意见反馈");
        mIvRight.setImageResource(R.mipmap.ic_phone);
        mIvRight.setPadding(DensityUtils.dpToPx(context,15f),0,DensityUtils.dpToPx(context,10f),0);
        mTvLetterCount.setText(String.format("%1$d/%2$d",0,mMaxLength));
        mEtContent.addTextChangedListener(new TextWatcher() {

            // Last text seen by onTextChanged, used as the source when trimming input that is too
            // long.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter updates before trimming. Pasting up to 520 characters first shows
                // 520/500. The setText below then re-enters this watcher with 500 characters,
                // which rewrites the label to 500/500 and stops, because 500 is not above the
                // limit.
                mTvLetterCount.setText(String.format("%1$d/%2$d",editable.length(),mMaxLength));
                if (editable.length() > mMaxLength) {
                    mEtContent.setText(temp.subSequence(0, mMaxLength));
                    // Moves the cursor to the end of the trimmed text so typing continues after
                    // the last kept character.
                    mEtContent.setSelection(mMaxLength);
                }

            }
        });

    }

    @Override
    public void detachView() {

    }

    @OnClick({R.id.tv_submit, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String reason = mEtContent.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(this, "请输入你的反馈意见");
                } else {
                    KeyboardUtils.hideSoftInput(this,mEtContent);
                    LoadingDialogUtils.show(context);
                    // With no restorable session, the request goes out with uid 0 and an empty
                    // username instead of the account's details.
                    if (UserSession.getInstance().restoreUser()) {
                        UserData user = UserSession.getInstance().getUser();
                        mPresenter.requestResult(user.getUid(), 23, user.getUsername(), reason);
                    } else {
                        mPresenter.requestResult(0, 23, "", reason);
                    }
                }
                break;
            case R.id.iv_right:
                String feedback_mobile = SpUtils.getInstance().getString("feedback_mobile");
                // Falls back to a fixed number when the stored "feedback_mobile" entry is empty or
                // missing.
                BitmapUtils.callPhone(FeedbackActivity.this, TextUtils.isEmpty(feedback_mobile)?"13000000000":feedback_mobile);
                break;
        }
    }

    @Override
    public void onError(int errorType, String des) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(this,des);
    }

    @Override
    public void onSuccess() {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(this, "意见反馈成功");
        finish();
    }

    @Override
    public void back(View view) {
        // Closes the soft keyboard attached to the feedback field before finishing.
        KeyboardUtils.hideSoftInput(this,mEtContent);
        finish();
    }
}
