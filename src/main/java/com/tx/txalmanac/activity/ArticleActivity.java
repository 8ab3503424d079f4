/*
 * Shows one news article. It reads the article id from the launching intent, embeds a
 * WebViewFragment and asks ArticlePresenter to load the article. When the presenter calls back, it
 * builds an HTML header with the title, date and source, and hands it to the fragment together
 * with the article body. initData must run before initViews, because the id it stores is passed to
 * loadArticle there. A loading dialog is shown before the request and dismissed by either
 * callback, showArticle or showError.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ActivityUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ArticleBean;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.presenter.ArticlePresenter;
import com.tx.txalmanac.presenter.ArticleView;

/**
 * @description 文章详情
 */

public class ArticleActivity extends BaseShareActivity implements ArticleView {


    @Override
    protected Presenter createPresenter() {
        // Delegates to newPresenter so a subclass can override it with the narrower
        // ArticlePresenter return type. initViews casts mPresenter to ArticlePresenter.
        return newPresenter();
    }
    protected ArticlePresenter newPresenter() {
        return new ArticlePresenter();
    }
    private String articleId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ActivityUtils.setup(this);
        // This is null when the intent carries no articleId extra, and it is passed to loadArticle
        // unchanged.
        articleId = getIntent().getStringExtra("articleId");
    }
    private WebViewFragment webViewFragment;
    @Override
    public void initViews() {

        mTvTitle.setText("资讯");
        mIvRight.setImageResource(R.drawable.icon_share_red4);
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", this.getClass().getName());
        bundle.putBoolean("isNeedShowBottomNav", true);
        // shareSubtitle is read at this moment, so a value assigned after initViews does not reach
        // the fragment.
        bundle.putString("shareSubtitle", shareSubtitle);
        webViewFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.layout_fragment_container, webViewFragment);
        // commitAllowingStateLoss lets the fragment be attached even if the activity state was
        // already saved, at the cost of losing this transaction on restore.
        ft.commitAllowingStateLoss();
        LoadingDialogUtils.show(this);
        ((ArticlePresenter) mPresenter).loadArticle(articleId);
    }
    @Override
    public void showError(int code, String msg) {
        LoadingDialogUtils.dismiss();
        // A code of -1 shows the generic network-error string. Any other code shows the
        // presenter's message as is.
        if(code==-1){
            ToastUtils.show(this, R.string.network_error);
        }else{
            ToastUtils.show(this, msg);
        }
    }
    @Override
    public void showArticle(ArticleBean bean) {
        LoadingDialogUtils.dismiss();
        // A null bean only dismisses the dialog and leaves the page empty.
        if(bean!=null){
            // The article date is parsed with its time part and reformatted to year-month-day
            // only. For example, a full timestamp with hours, minutes and seconds becomes just its
            // date.
            String time = DateUtils.format(DateUtils.parse(bean.getArticle_date(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
            String html="<div style=\"text-align: center;color: #323232;font-size: 22px;margin-top:15px;margin-left: 35px;margin-right: 35px;overflow: hidden;text-overflow: ellipsis;display: -webkit-box;-webkit-line-clamp: 2;-webkit-box-orient: vertical; \">"+bean.getTitle()+"</div>\n" +
                    "<div style=\"color: #808080;font-size: 16px;margin-top: 15px;margin-bottom: 15px;text-align: center\">\n" +
                    "<label style=\"margin-right: 20px\">"+time+"</label>\n" +
                    "<label>来源："+bean.getFrom()+"</label>\n" +
                    "</div>";
            // The header is prepended to the raw content HTML. The content, title and source are
            // inserted without escaping.
            html=html+bean.getContent();
            if(webViewFragment!=null){
                webViewFragment.loadHtml(html);
            }
        }
    }
    @OnClick({R.id.iv_right})
    public void onClickRight() {
        // shareHelper is inherited. When it is null, the click does nothing.
        if (shareHelper != null) {
            shareHelper.setShareType(SHARE_TYPE.LINK);
            shareHelper.share();
        }
    }
    @Override
    public void detachView() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=false;
        // While the web view has history, back presses step back through pages inside it and are
        // consumed. Any other key, or a missing fragment or web view, goes to the default
        // handling, which may close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewFragment != null && webViewFragment.getWebView() != null) {
            if (webViewFragment.getWebView().canGoBack()) {
                webViewFragment.getWebView().goBack();
                result=true;
            }else{
                result= super.onKeyDown(keyCode, event);
            }
        }else{
            result= super.onKeyDown(keyCode, event);
        }
        return  result;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are reported under the same name in onResume and onPause, so the
        // statistics service can pair them.
        StatService.onPageStart(this, "资讯内容详情");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "资讯内容详情");
    }
}
