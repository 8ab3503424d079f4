/*
 * Lets the user edit either their nickname or their real name, chosen by the "from" extra that
 * initData reads (0 for nickname, 1 for real name). initViews fills the title, label and hint for
 * that mode. The back icon doubles as the confirm action: onClick validates the trimmed text and
 * hands a one-entry map to ConfigPresenter through saveField. The presenter answers through
 * onLoadSuccess or onLoadError, and both close the loading dialog that saveField opened.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.StringUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.presenter.ConfigPresenter;
import com.tx.txalmanac.presenter.ConfigView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EditUsernameActivity extends BaseMVPActivity<ConfigPresenter> implements ConfigView{
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_edit_title)
    TextView mTvEditTitle;
    /**
     * Mode taken from the "from" extra: 0 edits the nickname, 1 edits the real name, and any other
     * value leaves the title, label and hint unset.
     */
    private int mFrom;

    @Override
    protected ConfigPresenter createPresenter() {
        return new ConfigPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_username;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mFrom = getIntent().getIntExtra("from", 0);
    }

    @Override
    public void initViews() {
        if (mFrom ==0){
            mTvTitle.setText("修改昵称");
            mTvEditTitle.setText("昵称");
            mEtContent.setHint("请输入昵称");
            String nickname = getIntent().getStringExtra("nickname");
            mEtContent.setText(nickname);
            // Puts the cursor after the prefilled nickname; for example, a 4-character nickname
            // gets selection 4.
            mEtContent.setSelection(nickname.length());
        }else if(mFrom ==1){
            mTvTitle.setText("修改真实姓名");
            mTvEditTitle.setText("真实姓名");
            mEtContent.setHint("请输入真实姓名");
        }
        ViewUtils.hideViews(mTvRightTitle);
        mIvRight.setImageResource(R.mipmap.ic_yes);
    }

    @Override
    public void detachView() {

    }

    /**
     * The back icon is the only bound click, and it submits instead of simply leaving. The screen
     * closes only through finish in onLoadSuccess, so empty or invalid input, or a failed save,
     * keeps it open.
     */
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                String s = mEtContent.getText().toString().trim();
                if (mFrom ==0){
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(context, "请输入昵称");
                    } else {
                        // The 10-character cap is checked only when StringUtils.isChinese accepts
                        // the text. Any other nickname goes straight to saveField with no length
                        // limit here.
                        if (StringUtils.isChinese(s)&&s.length()>10){
                            ToastUtils.showToast(context, "昵称长度不能超过10个汉字");
                        }else{
                            saveField("nickname",s);
                        }


                    }
                }else if (mFrom ==1){
                    if (TextUtils.isEmpty(s)){
                        ToastUtils.showToast(context, "请输入真实姓名");
                    }else{
                        if (!StringUtils.isChinese(s)) {
                            ToastUtils.showToast(context, "请输入中文姓名");
                        }else{
                            // A real name must pass isChinese and be 2 to 8 characters long. A
                            // 1-character or 9-character name is rejected, and 2 through 8
                            // characters are saved under "actual_name".
                            if(s.length()<2){
                                ToastUtils.showToast(context, "姓名的长度不能小于2位");
                            }else if (s.length() > 8) {
                                ToastUtils.showToast(context, "姓名长度不能大于8位");
                            }else {
                                saveField("actual_name",s);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading dialog before sending a single key/value pair. Only onLoadSuccess or
     * onLoadError dismisses it, so every presenter outcome has to reach one of them.
     */
    private void saveField(String key,Object value) {
        LoadingDialogUtils.show(context);
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        mPresenter.loadConfig(map);
    }

    @Override
    public void onLoadSuccess(Map<String, Object> data) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(this,"修改成功");
        // Only a nickname result updates UserSession, posts a CommonBean of type 1 on EventBus and
        // returns the new name to the caller with RESULT_OK. A real-name save just finishes
        // without setting a result.
        if (data.containsKey("nickname")) {
            String userName = (String) data.get("nickname");
            UserSession.getInstance().setNickname(userName);
            CommonBean bean = new CommonBean();
            bean.setType(1);
            bean.setNickname(userName);
            EventBus.getDefault().post(bean);
            Intent intent = new Intent();
            intent.putExtra("nickname", userName);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void onLoadError(int errorType, String des) {
        LoadingDialogUtils.dismiss();
        ToastUtils.showToast(context, des);
    }
}
