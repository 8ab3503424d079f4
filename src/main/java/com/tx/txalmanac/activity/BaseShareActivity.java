/*
 * Prepares social sharing for its subclasses. initData creates a ShareHelper and fills the share
 * link, title, subtitle and image URL. Values come first from saved instance state. Any that are
 * still empty are then taken from the launching Intent, in a way that depends on whether the
 * instance is an ArticleActivity or a WebActivity. All four are handed to the helper as a
 * BaseShareConfig. onSaveInstanceState writes the same four keys back, so a recreated activity
 * keeps what it shares. Activity results are passed on to the helper so share callbacks can
 * finish, and onDestroy releases the helper.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.base.Presenter;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.helper.ShareHelper;
import com.tx.txalmanac.R;

import java.io.Serializable;

public abstract class BaseShareActivity<T extends Presenter> extends BaseMVPActivity<T> {
    public ShareHelper shareHelper;
    public String shareImageUrl;

    protected String shareUrl; // 分享链接
    protected String shareTitle; // 分享标题
    protected String shareSubtitle; // 分享副标题

    @Override
    public void initData(Bundle savedInstanceState) {
        shareHelper = new ShareHelper(this, "YOUR_QQ_APP_ID", "YOUR_WX_APP_ID");
        // Saved state is read before the Intent, and the Intent is consulted only for fields that
        // are still empty, so restored values win over launch extras.
        if (savedInstanceState != null) {
            shareUrl = savedInstanceState.getString("shareUrl");
            shareTitle = savedInstanceState.getString("shareTitle");
            shareSubtitle = savedInstanceState.getString("shareSubtitle");
            shareImageUrl = savedInstanceState.getString("shareImageUrl");
        }
        // 没有保存的状态时从Intent中读取
        if (this instanceof ArticleActivity) {
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = getIntent().getStringExtra("url");
            }
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = getIntent().getStringExtra("title");
            }
            if (TextUtils.isEmpty(shareSubtitle)) {
                shareSubtitle = getIntent().getStringExtra("subtitle");
            }
            if (TextUtils.isEmpty(shareImageUrl)) {
                shareImageUrl = getIntent().getStringExtra("pic");
            }
        } else if (this instanceof WebActivity) {
            Serializable web_params_config = getIntent().getSerializableExtra("web_params_config");
            // When the extra is missing or of another type, the plain string extras below are used
            // instead; there the link key is jumpUrl, not url.
            if (web_params_config instanceof WebParamsConfig) {
                WebParamsConfig webParamsConfig = (WebParamsConfig) web_params_config;
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = webParamsConfig.getUrl();
                }
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = webParamsConfig.getTitle();
                }
                if (TextUtils.isEmpty(shareSubtitle)) {
                    shareSubtitle = webParamsConfig.getShareSubtitle();
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareImageUrl = webParamsConfig.getShareImageUrl();
                }
            } else {
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = getIntent().getStringExtra("jumpUrl");
                }
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = getIntent().getStringExtra("title");
                }
                if (TextUtils.isEmpty(shareSubtitle)) {
                    shareSubtitle = getIntent().getStringExtra("subtitle");
                }
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareImageUrl = getIntent().getStringExtra("shareImageUrl");
                }
            }
        }

        // The config is built once here from the current strings; assigning the share fields later
        // does not change it unless a new config is set on the helper.
        BaseShareConfig shareConfig = new BaseShareConfig();
        shareConfig.setAppName(getResources().getString(R.string.app_name));
        shareConfig.setShareImageUrl(shareImageUrl);
        shareConfig.setShareSubtitle(shareSubtitle);
        shareConfig.setShareTitle(shareTitle);
        shareConfig.setShareUrl(shareUrl);
        shareHelper.setShareConfig(shareConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones initData reads back.
        outState.putString("shareUrl", shareUrl);
        outState.putString("shareTitle", shareTitle);
        outState.putString("shareSubtitle", shareSubtitle);
        outState.putString("shareImageUrl", shareImageUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guarded because the helper only exists after initData has run; handleIntent receives the
        // result data before the helper's own onActivityResult.
        if (shareHelper != null) {
            shareHelper.handleIntent(data);
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
