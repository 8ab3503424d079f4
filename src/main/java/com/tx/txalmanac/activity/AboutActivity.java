/*
 * Shows an about screen with the app name and version, plus contact rows whose text and values
 * come from a global configuration. initViews asks AboutPresenter to load that configuration. The
 * result comes back through the GlobalConfigView callbacks: showGlobalConfig on success, showError
 * on failure. showGlobalConfig fills the row text and stores the contact values in fields, and
 * onClick reads those fields, so tapping a contact row before the configuration arrives does
 * nothing. The agreement and privacy buttons open fixed web pages through UrlDispatcher and do not
 * depend on the configuration.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.AppUtils;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.GlobalConfigItem;
import com.tx.txalmanac.presenter.AboutPresenter;
import com.tx.txalmanac.presenter.GlobalConfigView;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.List;

import rx.Subscription;

public class AboutActivity extends BaseMVPActivity<AboutPresenter> implements GlobalConfigView {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    private Subscription subscription;
    /**
     * These stay null until showGlobalConfig sets them. onClick checks them with
     * TextUtils.isEmpty, so a null value and an empty value both skip the action.
     */
    private String cooperationContact,wechatId,qqNumber;
    @BindView(R.id.tv_cooperation)
    TextView tvCooperation;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQQ;
    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        mTvTitle.setText("关于我们");
        // An app name plus version name "1.2" formats as "<app name> V1.2".
        mTvVersion.setText(String.format("%1$s V%2$s", getString(R.string.app_name),AppUtils.getVersionName(this)));
        // The response arrives later, in showGlobalConfig or showError, and both of them dismiss
        // the loading dialog.
        mPresenter.loadGlobalConfig();
    }

    /**
     * Each id listed here has a matching listener set up in AboutActivity_ViewBinding, and that
     * listener forwards the click to this method.
     */
    @OnClick({R.id.tv_rate,R.id.layout_cooperation,R.id.layout_wechat,R.id.layout_qq,R.id.btn_user_agreement,R.id.btn_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rate:
                AppUtils.openAppMarket(AboutActivity.this, getPackageName());
                break;
            case R.id.layout_cooperation:
                //商务合作
                if(!TextUtils.isEmpty(cooperationContact)) {
                    AppUtils.sendEmail(this, cooperationContact);
                }
                break;
            case R.id.layout_wechat:
                //添加微信
                if(!TextUtils.isEmpty(wechatId)) {
                    // No other app is launched here. The id is only copied, and the toast tells
                    // the user to paste it and add the account themselves.
                    BitmapUtils.copyToClipboard(this, wechatId);
                    ToastUtils.show(this, String.format("已复制\"%1$s\"，请打开微信添加公众号",wechatId));
                }
                break;
            case R.id.layout_qq:
                //添加qq
                if(!TextUtils.isEmpty(qqNumber)) {
                    AppUtils.startQQChat(this, qqNumber);
                }
                break;
            case R.id.btn_user_agreement:
            //用户服务协议
                BaseCSItem userItem = new BaseCSItem();
                userItem.setUrl("https://h5.calendar-app.example/huangli/article/1001.html?initHeadAndTail=1");
                userItem.setTitle("用户服务协议");
                userItem.setShowShare(false);
                UrlDispatcher.openItem(context,userItem);
                break;
            case  R.id.btn_privacy_policy:
                //隐私政策
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://h5.calendar-app.example/huangli/article/1000.html?initHeadAndTail=1");
                item.setTitle("隐私政策");
                item.setShowShare(false);
                UrlDispatcher.openItem(context,item);
                break;
        }
    }

    @Override
    public void detachView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is checked for null before unsubscribing, so destroying the activity is fine
        // even when nothing was subscribed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void showGlobalConfig(List<GlobalConfigItem> globalConfigItemList) {
        LoadingDialogUtils.dismiss();
        // Items are matched by name, and items with any other name are ignored. If a name occurs
        // twice, the later item overwrites both the row text and the stored value.
        for (final GlobalConfigItem globalConfigItem : globalConfigItemList) {//商务合作
            if ("cooperation".equals(globalConfigItem.getName())) {
                tvCooperation.setText(globalConfigItem.getTitle());
                cooperationContact = globalConfigItem.getValue();
            } else  if ("tencentwechat".equals(globalConfigItem.getName())) { //微信号
                // The wechat row shows its value through the wechat_name format string, while the
                // qq row shows the raw value.
                tvWechat.setText(getString(R.string.wechat_name,globalConfigItem.getValue()));
                wechatId  = globalConfigItem.getValue();
            } else if("tencentqq".equals(globalConfigItem.getName())) {//QQ
                tvQQ.setText(globalConfigItem.getValue());
                qqNumber = globalConfigItem.getValue();
            }
        }
    }

    @Override
    public void showError(int errCode, String msgDes, boolean showToast) {
        LoadingDialogUtils.dismiss();
        // When showToast is false the failure is silent, and the contact fields keep whatever
        // values they had before.
        if (showToast) {
            ToastUtils.show(context, msgDes);
        }
    }
}
