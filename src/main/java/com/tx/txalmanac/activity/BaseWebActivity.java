/*
 * Hosts a WebViewFragment under a configurable header and connects the page's JavaScript bridge to
 * native sharing, navigation-bar styling and payment. initData reads the launch parameters.
 * initViews styles the header, passes the parameters to the fragment, installs the static JS
 * handler and sets up the share dialog. The page then calls the NavigationBarController and
 * JsCallbackListener methods, which update shared fields such as navBarHandler, currentUrl,
 * shareConfig, pendingOrderSn, payWay and jsCallback. Payment is a chain of OrderPayPresenter2
 * requests whose results arrive in the OrderPayView callbacks here, each issuing the next step,
 * and the outcome reaches the page through jsCallback as "success", "fail" or "cancel".
 */
package com.tx.txalmanac.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ViewBinder;
import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.BrowserUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.mysharelib.auth.QqAuth;
import com.dh.mysharelib.auth.WxAuth;
import com.dh.mysharelib.auth.WxPay;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.listener.PlatformSelectListener;
import com.dh.mysharelib.listener.ShareItemListener;
import com.dh.mysharelib.share.ShareItem;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tx.commonwebviewlib.NavigationBarController;
import com.tx.commonwebviewlib.bean.NavigationBarHandler;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CouponSelectData;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.PayInfo;
import com.tx.txalmanac.bean.WxPayBean;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.dialog.PayDialog;
import com.tx.txalmanac.enums.OrderType;
import com.tx.txalmanac.event.OrderInfoHolder;
import com.tx.txalmanac.fragment.WebViewFragment;
import com.tx.txalmanac.header.JsCallbackListener;
import com.tx.txalmanac.permission.WebPermissionUtil;
import com.tx.txalmanac.presenter.OrderPayPresenter2;
import com.tx.txalmanac.presenter.OrderPayView;
import com.tx.txalmanac.utils.UrlDispatcher;
import com.tx.txalmanac.utils.pay.OrderQueryCallback;
import com.tx.txalmanac.utils.pay.OrderQueryTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.request.ConfirmCallback;

/**
 * 公共WebView页面
 */
public class BaseWebActivity extends BaseShareActivity<OrderPayPresenter2>
    implements ShareItemListener<ShareItem>, NavigationBarController, OrderPayView {

  // 右上角更多按钮
  @BindView(2131296588)  // header_right_v2
  ImageView mIvRight3;
  // 左上角关闭按钮
  @BindView(2131296583)  // header_close_iv_v2
  ImageView mIvClose2;
  @BindView(2131296585)  // header_right_iv_v2
  ImageView mIvMid2;
  // 整体布局
  @BindView(2131296705)  // header_root_v2
  RelativeLayout mLayoutHeader2;
  // 标题外层布局
  @BindView(2131296703)  // header_outter_v2
  LinearLayout mLayoutHeaderOuter2;
  // 左上角关闭按钮布局
  @BindView(2131296707)  // header_left_v2
  RelativeLayout mLayoutHeaderLeft2;
  // 右上角布局
  @BindView(2131296709)  // header_right_group_v2
  RelativeLayout mLayoutHeaderRight2;
  // 标题view
  @BindView(2131297255)  // header_title_tv_v2
  public TextView mTvTitle2;
  @BindView(2131297257)  // header_tvr_v2
  public TextView mTvRightTitle2;
  // 返回按钮提示文本
  @BindView(2131297253)  // header_back_tip
  TextView mTvLeftTitle2;
  // 右上角关闭按钮
  @BindView(2131296589) // header_close2_iv_v2
  ImageView mIvRightClose2;
  /**
   * Close button of the standard header. setNavigationBar shows it for non-transparent bars, and a
   * tap finishes the activity through onClick.
   */
  @BindView(2131296587) // header_close2_iv
  ImageView mIvRightClose;
  // 状态栏占位View
  @BindView(2131297750) // status_bar_place_v2
  View mViewStatusBarPlace2;
  /**
   * Whether the standard header is styled in initViews. It comes from the launch parameters, with
   * a default of false for plain extras, and setNavigationBar checks it again for non-transparent
   * bars.
   */
  private boolean showHeader = false;

  // -------------------------------------------------------------------------------------------

  private WebParamsConfig webParams;

  // 跳转地址
  private String jumpUrl;

  // 来源页面
  private String fromPage;

  // 是否展示自带的分享按钮
  private boolean showShare;

  // 刷新按钮
  private boolean needBottomRefresh;

  /**
   * Bottom navigation flag, which defaults to true when read from plain extras. It is only
   * forwarded to the fragment's arguments.
   */
  private boolean needBottomNav;

  /**
   * Cookie string from the launch extras, passed unchanged to the fragment when no WebParamsConfig
   * is given.
   */
  private String cookies;

  /**
   * WeChat helper that refreshShareButton creates to test whether WeChat is installed. Each
   * refresh releases the previous helper before making a new one, and onDestroy releases the last
   * one.
   */
  private WxAuth wechatShareHelper;

  /**
   * QQ helper that refreshShareButton creates to test whether QQ is installed. It is logged out
   * before replacement and again in onDestroy.
   */
  private QqAuth qqShareHelper;
  /**
   * Payment route used by onPayItemsLoaded. "wechat" or "alipay" submits directly with the
   * matching pay item. Null, the empty default or any other value opens PayDialog so the user can
   * choose.
   */
  private String payWay = "";
  /**
   * WeChat pay session for the current request. wxPayResult releases it and sets it to null as
   * soon as a result event arrives.
   */
  private WxPay wxPayHelper;
  /**
   * Pay-choice dialog for the product flow. Whether it is showing decides if WeChat or raw-pay
   * failures and cancels are also reported to the page.
   */
  PayDialog payDialog;

  /**
   * URL used to share, open in a browser and copy a link. It starts as jumpUrl and is replaced
   * whenever the page calls setFrontColor.
   */
  String currentUrl;
  /**
   * Last navigation-bar settings from the page. When present, its title and back URL take priority
   * over the WebView title and history in setTitle and onClick.
   */
  NavigationBarHandler navBarHandler;
  /**
   * Share settings stored by a "setShare" request. While non-null, the header share button shows
   * them as they are instead of building a title from the page.
   */
  BaseShareConfig shareConfig;
  WebViewFragment webFragment;
  /**
   * The handler this activity put into the static WebViewFragment.jsHandler. onDestroy compares
   * against it so it clears the static only when it still points here.
   */
  private JsCallbackListener ownJsHandler;
  private AlertDialog confirmDialog;
  /**
   * Pay type kept between picking Alipay and the permission step. submitPendingPay does nothing
   * while it is empty.
   */
  String selectedPayType = "";
  /**
   * Order being paid. showShareDialog builds it from page values, the direct Alipay path replaces
   * it with loaded data, and the dialog confirm button, submitPendingPay and the WeChat result
   * handler read it.
   */
  PayInfo payInfo;

  /**
   * Protected factory that createPresenter delegates to. Overriding it changes which presenter the
   * whole payment chain talks to.
   */
  protected OrderPayPresenter2 newPayPresenter() {
    return new OrderPayPresenter2();
  }

  @Override
  protected OrderPayPresenter2 createPresenter() {
    return newPayPresenter();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_base_web2;
  }

  /**
   * A serialized WebParamsConfig under "web_params_config" takes precedence. Otherwise each value
   * is read from its own extra: share, bottom refresh and bottom nav default to true, and the
   * header defaults to false. Missing string extras leave jumpUrl, fromPage and cookies null.
   */
  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    ViewBinder.bind(this);
    Serializable serializable = getIntent().getSerializableExtra("web_params_config");
    if (serializable instanceof WebParamsConfig) {
      webParams = (WebParamsConfig) serializable;
      jumpUrl = webParams.getUrl();
      fromPage = webParams.getFrom();
      showShare = webParams.isShowShare();
      showHeader = webParams.isShowHeader();
      cookies = webParams.getCookies();
      needBottomRefresh = webParams.isNeedShowBottomRefresh();
      needBottomNav = webParams.isNeedShowBottomNav();
    } else {
      jumpUrl = getIntent().getStringExtra("jumpUrl");
      fromPage = getIntent().getStringExtra("from");
      // 是否需要展示右上角的分享布局，默认展示
      showShare = getIntent().getBooleanExtra("isShowShare", true);
      // 是否展示标题
      showHeader = getIntent().getBooleanExtra("isShowHeader", false);
      // cookie
      cookies = getIntent().getStringExtra("cookies");
      // 底部刷新按钮
      needBottomRefresh = getIntent().getBooleanExtra("isNeedShowBottomRefreshBtn", true);
      needBottomNav = getIntent().getBooleanExtra("isNeedShowBottomNav", true);
    }
    // currentUrl starts at the launch URL. Later page reports through setFrontColor replace it.
    currentUrl = jumpUrl;
  }

  @Override
  public void initViews() {
    // Header styling runs only when showHeader is set. The "txhl_jieqi_detail" source uses the
    // second header, with a white close icon padded 15dp on each side and its own more button.
    // Every other source uses the standard header, whose share button stays hidden until a share
    // image URL is known.
    if (showHeader) {
      // 节气详情页面的特殊处理
      if ("txhl_jieqi_detail".equals(fromPage)) {
        ViewUtils.show(mLayoutHeaderOuter2);
        ViewUtils.hide(mTvLeftTitle2);
        mIvClose2.setImageResource(R.mipmap.jiuxing_close_bai);
        int padding = DensityUtils.dpToPx(context, 15);
        mIvClose2.setPadding(padding, padding, padding, padding);
        ViewUtils.show(mIvRight3);
      } else {
        ViewUtils.show(mLayoutHeaderOuter);
        ViewUtils.hide(mViewHeaderLine);
        if (TextUtils.isEmpty(shareImageUrl)) {
          ViewUtils.hide(mIvRight);
        } else {
          refreshShareButton();
        }
        // The festival list source gets a fixed title. setTitle skips this source so that the page
        // title does not overwrite it.
        if ("txhl_jieqi".equals(fromPage)) {
          mTvTitle.setText("节日节气");
        }
        mIvRight.setImageResource(R.mipmap.jiuxing_more_bai);
        mIvRight.setColorFilter(getResources().getColor(R.color.color_white));
      }
      // Both more buttons are set to the white icon and tinted white whichever header branch ran.
      mIvRight3.setImageResource(R.mipmap.jiuxing_more_bai);
      mIvRight3.setColorFilter(getResources().getColor(R.color.color_white));
    }
    // 把url等参数传递给WebFragment
    webFragment = new WebViewFragment();
    Bundle bundle = new Bundle();
    // A config object already carries every value, so only the app id is stamped on it. The plain
    // path copies each value into its own argument key, including the shareSubtitle value current
    // at this point.
    if (webParams != null) {
      webParams.setApp_id(32);
      bundle.putSerializable("web_params_config", webParams);
    } else {
      bundle.putString("jumpUrl", jumpUrl);
      bundle.putInt("app_id", 32);
      bundle.putString("from", fromPage);
      bundle.putString("cookies", cookies);
      bundle.putBoolean("isNeedShowBottomNav", needBottomNav);
      bundle.putBoolean("isNeedShowBottomRefreshBtn", needBottomRefresh);
      bundle.putString("shareSubtitle", shareSubtitle);
    }
    webFragment.setArguments(bundle);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container_layout, webFragment);
    // commitAllowingStateLoss attaches the fragment even if state was already saved. The
    // transaction is then lost if the activity is later restored from that state.
    transaction.commitAllowingStateLoss();
    // onStart2 runs after webFragment is assigned, because its handler reads webFragment.webView
    // when it fills in share defaults.
    onStart2();
    shareHelper.setOnShareItemListener(this);
    // The share dialog gets the bottom-sheet layouts, 20dp spacing both ways, and this activity as
    // its item listener, so the browser, copy and refresh items reach onShareItemClick.
    shareHelper.setDialogLayout(R.layout.layout_share_dialog_bottom_prj_v2);
    shareHelper.setItemLayout(R.layout.item_share_dialog_bottom_v2);
    shareHelper.setHorizontalSpacing(DensityUtils.dpToPx(context, 20));
    shareHelper.setVerticalSpacing(DensityUtils.dpToPx(context, 20));
    shareHelper.setShareItems(buildShareItems());
  }

  /**
   * Builds seven items in display order: WeChat friends, Moments, QQ, Qzone, open in browser, copy
   * link and refresh. Only the last three are acted on in onShareItemClick.
   */
  private List<ShareItem> buildShareItems() {
    List<ShareItem> list = new ArrayList<>();

    ShareItem wxItem = new ShareItem();
    wxItem.setTitle(BaseApplication.getContext().getString(R.string.share_wechat));
    wxItem.setPlatform(SHARE_MEDIA.WEIXIN);
    wxItem.setIconRes(R.mipmap.ic_share_wechat);
    list.add(wxItem);

    ShareItem wxCircleItem = new ShareItem();
    wxCircleItem.setTitle(BaseApplication.getContext().getString(R.string.share_friend_circle));
    wxCircleItem.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    wxCircleItem.setIconRes(R.mipmap.ic_share_circle);
    list.add(wxCircleItem);

    ShareItem qqItem = new ShareItem();
    qqItem.setTitle(BaseApplication.getContext().getString(R.string.share_qq));
    qqItem.setPlatform(SHARE_MEDIA.QQ);
    qqItem.setIconRes(R.mipmap.ic_share_qq);
    list.add(qqItem);

    ShareItem qzoneItem = new ShareItem();
    qzoneItem.setTitle(BaseApplication.getContext().getString(R.string.share_qq_zone));
    qzoneItem.setPlatform(SHARE_MEDIA.QZONE);
    qzoneItem.setIconRes(R.mipmap.ic_share_zone);
    list.add(qzoneItem);

    ShareItem browseItem = new ShareItem();
    browseItem.setTitle(BaseApplication.getContext().getString(R.string.share_browser));
    browseItem.setPlatform(SHARE_MEDIA.OPEN_IN_BROWSER);
    browseItem.setIconRes(R.mipmap.ic_share_browser);
    list.add(browseItem);

    ShareItem copyItem = new ShareItem();
    copyItem.setTitle(BaseApplication.getContext().getString(R.string.copy_link));
    copyItem.setPlatform(SHARE_MEDIA.COPY_LINK);
    copyItem.setIconRes(R.mipmap.ic_share_copy);
    list.add(copyItem);

    ShareItem refreshItem = new ShareItem();
    refreshItem.setTitle(BaseApplication.getContext().getString(R.string.share_web_refresh));
    refreshItem.setPlatform(SHARE_MEDIA.REFRESH);
    refreshItem.setIconRes(R.mipmap.ic_share_refresh);
    list.add(refreshItem);

    return list;
  }

  protected void onStart2() {

    // The handler is stored in a static field on WebViewFragment, so any reader of
    // WebViewFragment.jsHandler gets this activity's instance. ownJsHandler keeps the same
    // reference for the comparison in onDestroy.
    WebViewFragment.jsHandler = ownJsHandler = new JsCallbackListener() {

      @Override public void onPayRequest(String method, String title, String subtitle, String url,
          String imageUrl, com.github.lzyzsd.jsbridge.CallBackFunction callback) {
        // The callback goes into the shared jsCallback field, so whichever share or payment
        // request came last receives the next reply.
        jsCallback = callback;
        // "setShare" only stores a config for the next share-button tap. Each blank field falls
        // back to the WebView title, shareSubtitle, currentUrl or shareImageUrl respectively.
        if ("setShare".equals(method)) {
          shareConfig = new BaseShareConfig();
          shareConfig.setShare_type(SHARE_TYPE.LINK);
          shareConfig.setAppName(getString(R.string.app_name_new));
          if (!TextUtils.isEmpty(title)) {
            shareConfig.setShareTitle(title);
          } else {
            shareConfig.setShareTitle(webFragment.webView.getTitle());
          }
          if (!TextUtils.isEmpty(subtitle)) {
            shareConfig.setShareSubtitle(subtitle);
          } else {
            shareConfig.setShareSubtitle(shareSubtitle);
          }
          if (!TextUtils.isEmpty(url)) {
            shareConfig.setShareUrl(url);
          } else {
            shareConfig.setShareUrl(currentUrl);
          }
          if (!TextUtils.isEmpty(imageUrl)) {
            shareConfig.setShareImageUrl(imageUrl);
          } else {
            shareConfig.setShareImageUrl(shareImageUrl);
          }
          // Sends the chosen platform name to the page once and then drops the callback. Platforms
          // other than QQ, Qzone, WeChat and Moments send nothing but still clear it.
          shareConfig.setCallback(new PlatformSelectListener() {
            @Override public void onPlatformSelected(SHARE_MEDIA platform) {
              if (jsCallback != null) {
                if (platform == SHARE_MEDIA.QQ) {
                  jsCallback.onCallBack("qq");
                } else if (platform == SHARE_MEDIA.QZONE) {
                  jsCallback.onCallBack("qzone");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                  jsCallback.onCallBack("wechatFriends");
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                  jsCallback.onCallBack("wechatTimeline");
                }
                jsCallback = null;
              }
            }
          });
        } else {
          // Any other method discards a stored setShare config and opens the share dialog
          // immediately with the values exactly as given. Only the URL falls back to currentUrl
          // when empty.
          shareConfig = null;
          if (shareHelper != null) {
            BaseShareConfig config2 = new BaseShareConfig();
            config2.setShare_type(SHARE_TYPE.LINK);
            config2.setAppName(getString(R.string.app_name_new));
            config2.setShareTitle(title);
            config2.setShareSubtitle(subtitle);
            config2.setShareUrl(TextUtils.isEmpty(url) ? currentUrl : url);
            config2.setShareImageUrl(imageUrl);
            config2.setCallback(new PlatformSelectListener() {
              @Override public void onPlatformSelected(SHARE_MEDIA platform) {
                if (platform == SHARE_MEDIA.QQ) {
                  jsCallback.onCallBack("qq");
                } else if (platform == SHARE_MEDIA.QZONE) {
                  jsCallback.onCallBack("qzone");
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                  jsCallback.onCallBack("wechatFriends");
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                  jsCallback.onCallBack("wechatTimeline");
                }
                jsCallback = null;
              }
            });
            shareHelper.setShareConfig(config2);
            shareHelper.show();
          }
        }
      }
    };
  }

  @Optional @OnClick({
      R.id.header_left, R.id.mLayoutHeaderLeft2, R.id.mIvRight, R.id.mIvRight3,
      R.id.mIvRightClose, R.id.mIvRightClose2
  }) public void onClick(View v) {
    switch (v.getId()) {
      // Back first opens the page-supplied back URL through UrlDispatcher without finishing. If
      // there is none, it steps back in WebView history, and it finishes only when there is no
      // history or no WebView.
      case R.id.header_left:
      case R.id.mLayoutHeaderLeft2:
        // 返回
        if (navBarHandler != null && !TextUtils.isEmpty(navBarHandler.getBackUrl())) {
          BaseCSItem csItem = new BaseCSItem();
          csItem.setUrl(navBarHandler.getBackUrl());
          UrlDispatcher.openItem(context, csItem);
        } else if (webFragment != null && webFragment.webView != null) {
          if (webFragment.webView.canGoBack()) {
            webFragment.webView.goBack();
          } else {
            finish();
          }
        } else {
          finish();
        }
        break;
      case R.id.mIvRight:
      case R.id.mIvRight3:
        // 分享
        try {
          // Without a stored config, title and subtitle both take the navigation-bar title when
          // set. Otherwise the WebView title fills whichever is empty, and a subtitle of "测算" is
          // also replaced. Exceptions are swallowed, so a failure before show simply opens no
          // dialog.
          if (shareConfig == null) {
            if (navBarHandler != null && !TextUtils.isEmpty(navBarHandler.getTitle())) {
              shareTitle = navBarHandler.getTitle();
              shareSubtitle = navBarHandler.getTitle();
            } else {
              if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = webFragment.webView.getTitle();
              }
              if (TextUtils.isEmpty(shareSubtitle) || "测算".equals(shareSubtitle)) {
                shareSubtitle = webFragment.webView.getTitle();
              }
            }
            shareHelper.setShareTitle(shareTitle);
            shareHelper.setShareSubtitle(shareSubtitle);
            if (shareHelper != null) {
              shareHelper.setShareType(SHARE_TYPE.LINK);
              shareHelper.show();
            }
          } else {
            if (shareHelper != null) {
              shareHelper.setShareConfig(shareConfig);
              shareHelper.show();
            }
          }
        } catch (Exception e) {
        }
        break;
      case R.id.mIvRightClose:
      case R.id.mIvRightClose2:
        // 关闭
        finish();
        break;
    }
  }

  /**
   * Only browser, copy and refresh are acted on here, each using currentUrl or the fragment. Other
   * platforms fall through with no action in this method.
   */
  @Override public void onShareItemClick(ShareItem item) {
    if (item.getPlatform() == SHARE_MEDIA.OPEN_IN_BROWSER) {
      // 使用系统浏览器打开
      BrowserUtils.openUrl(context, currentUrl);
    } else if (item.getPlatform() == SHARE_MEDIA.COPY_LINK) {
      // 复制链接
      BitmapUtils.copyText(context, currentUrl);
      ToastUtils.show(context, "复制成功");
    } else if (item.getPlatform() == SHARE_MEDIA.REFRESH) {
      // 刷新当前页面
      if (webFragment != null) {
        webFragment.reload();
      }
    }
  }

  /**
   * Page statistics are keyed by shareSubtitle, with start in onResume paired to end in onPause.
   */
  @Override protected void onResume() {
    super.onResume();
    StatService.onPageStart(this, shareSubtitle);
  }

  @Override protected void onPause() {
    super.onPause();
    StatService.onPageEnd(this, shareSubtitle);
  }

  /**
   * Back is consumed while the WebView has history to go back through. Once none is left, and for
   * every other key, the default handling decides.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    //  返回键
    boolean isHandler = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null && webFragment.getWebView() != null) {
      if (webFragment.getWebView().canGoBack()) {
        webFragment.getWebView().goBack();
        isHandler = true;
      } else {
        isHandler = super.onKeyDown(keyCode, event);
      }
    } else {
      isHandler = super.onKeyDown(keyCode, event);
    }
    return isHandler;
  }

  /**
   * Titles are ignored for the festival list source. Otherwise a non-empty navigation-bar title
   * wins over the title the page passes in.
   */
  @Override public void setTitle(String title) {
    // 非节气页面
    if (!"txhl_jieqi".equals(fromPage)) {
      if (mTvTitle != null) {
        if (navBarHandler != null && !TextUtils.isEmpty(navBarHandler.getTitle())) {
          mTvTitle.setText(navBarHandler.getTitle());
        } else {
          mTvTitle.setText(title);
        }
      }
    }
  }

  /**
   * The value passed here becomes the share image. When the share button is enabled and the value
   * is non-empty, it is stored in shareImageUrl and on the share helper, and the button's
   * visibility is re-evaluated. post runs this on mIvRight's message queue.
   */
  @Override public void setBackUrl(String backUrl) {
    // 需要显示分享按钮时更新分享图片
    if (showShare && mIvRight != null) {
      mIvRight.post(new Runnable() {
        @Override public void run() {
          if (!TextUtils.isEmpty(backUrl)) {
            shareImageUrl = backUrl;
            shareHelper.setShareImageUrl(backUrl);
            refreshShareButton();
          }
        }
      });
    }
  }

  // 网页图标地址，同样用作分享图片
  @Override public void onReceivedIconUrl(String url) {
    // A page icon URL goes through the same path, so it also becomes the share image.
    setBackUrl(url);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The static handler is cleared only if no newer activity has replaced it. Destroying this
    // page after another one opened therefore leaves the newer handler in place.
    if (WebViewFragment.jsHandler == ownJsHandler) {
      WebViewFragment.jsHandler = null;
    }
    if (wechatShareHelper != null) {
      wechatShareHelper.release();
    }
    if (qqShareHelper != null) {
      qqShareHelper.logout();
    }
    LoginDelegate.getInstance().release();
  }

  /**
   * On the "googleplay" channel the share button shows only if WeChat or QQ is installed. On every
   * other channel it always shows.
   */
  final void refreshShareButton() {
    if ("googleplay".equals(ChannelUtils.getChannel(context, ""))) {
      // 微信和QQ都未安装时隐藏分享按钮
      if (wechatShareHelper != null) {
        wechatShareHelper.release();
      }
      // New helpers are built on every call, with the previous ones released first, just to ask
      // each SDK whether its app is installed.
      wechatShareHelper = new WxAuth(this, "YOUR_WECHAT_APP_ID");
      IWXAPI api = wechatShareHelper.getWxApi();
      boolean isWechatInstalled = api != null && api.isWXAppInstalled();
      if (qqShareHelper != null) {
        qqShareHelper.logout();
      }
      qqShareHelper = new QqAuth(this, "YOUR_QQ_APP_ID");
      boolean isQQInstalled =
          qqShareHelper.getTencent() != null && qqShareHelper.getTencent().isQQInstalled(context);
      if (isWechatInstalled || isQQInstalled) {
        ViewUtils.show(mIvRight);
      } else {
        ViewUtils.hide(mIvRight);
      }
    } else {
      ViewUtils.show(mIvRight);
    }
  }

  // 使用微信支付指定订单
  @Override public void setBackIcon(String bookOrder) {
    // Starts the existing-order WeChat flow. A non-empty pendingOrderSn later routes the WeChat
    // result event to order polling. fetchOrderDetail with type 0 lands in onOrderDetailLoaded,
    // which fetches coupons for a restored user or pay info otherwise.
    pendingOrderSn = bookOrder;
    payWay = "wechat";
    LoadingDialogUtils.show(context);
    mPresenter.fetchOrderDetail(bookOrder, 0);
  }

  // 使用支付宝支付指定订单
  @Override public void setBackColor(String bookOrder) {
    // Same existing-order flow as the WeChat hook, except payWay "alipay" later sends the Alipay
    // item through the permission step before submitting.
    pendingOrderSn = bookOrder;
    payWay = "alipay";
    LoadingDialogUtils.show(context);
    mPresenter.fetchOrderDetail(bookOrder, 0);
  }

  @Override public void setFrontColor(String frontColor) {
    // The page reports its current URL through this hook. It is what sharing, the browser item and
    // copy link use.
    currentUrl = frontColor;
  }

  @Override public void setNavigationBar(NavigationBarHandler barHandler) {
    navBarHandler = barHandler;

    // A "transparent" background switches to the second header with its own close button and a
    // transparent status bar placeholder. Any other value restyles the standard header, but only
    // when showHeader is set.
    if ("transparent".equals(navBarHandler.getBackgroundColor())) {
      // 透明头标题
      ViewUtils.hide(mLayoutHeaderOuter);
      ViewUtils.show(mLayoutHeaderOuter2, mIvRightClose2);
      mViewStatusBarPlace2.setBackgroundColor(Color.TRANSPARENT);
      setHeaderTitle(mTvTitle2);
      setHeaderTextColor(mTvTitle2);
      setHeaderBackground(mLayoutHeader2, mViewStatusBarPlace2);
      setBackButton(mIvClose2, mTvLeftTitle2);
    } else if (showHeader) {
      ViewUtils.show(mLayoutHeaderOuter, mIvRightClose);
      ViewUtils.hide(mLayoutHeaderOuter2);
      setHeaderTitle(mTvTitle);
      setHeaderTextColor(mTvTitle);
      setHeaderBackground(mLayoutHeader, mViewStatusBarPlace);
      setBackButton(mIvClose, mTvLeftTitle);
    }
  }

  /**
   * A non-empty back icon URL is loaded and scaled to 45dp high. If it fails or there is none, the
   * default close drawable is used at 45dp high with wrap-content width. The tip text defaults to
   * "返回", and every exception, including bad color strings, is swallowed.
   */
  private void setBackButton(ImageView mIvClose, TextView mTvLeftTitle) {
    try {
      if (!TextUtils.isEmpty(navBarHandler.getBackIcon())) {
        ImageLoader.load(context, navBarHandler.getBackIcon(), new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            showBitmap(resource, transition);
          }

          @Override public void onLoadFailed(Drawable errorDrawable) {
            float h = DensityUtils.dpToPxFloat(context, 45);
            RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = (int) h;
            mIvClose.setLayoutParams(params);
            // 加载图片失败，使用默认图片
            mIvClose.setImageResource(R.drawable.warn_toppanel_close_normal_v2);
            if (!TextUtils.isEmpty(navBarHandler.getBackTip())) {
              mTvLeftTitle.setText(navBarHandler.getBackTip());
            } else {
              mTvLeftTitle.setText("返回");
            }
          }

          public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
            int width = resource.getWidth();
            int height = resource.getHeight();
            float h = DensityUtils.dpToPxFloat(context, 45);
            // 按高度缩放处理
            RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
            // Width keeps the bitmap's aspect ratio at 45dp height. For example, a 90x60 bitmap on
            // a density of 3 gives h = 135px and width = 90 * 135 / 60 = 202px.
            params.width = (int) (width * h / height);
            params.height = (int) h;
            mIvClose.setLayoutParams(params);
            mIvClose.setImageBitmap(resource);
            if (!TextUtils.isEmpty(navBarHandler.getBackTip())) {
              mTvLeftTitle.setText(navBarHandler.getBackTip());
            } else {
              mTvLeftTitle.setText("返回");
            }
          }
        });
      } else {
        if (!TextUtils.isEmpty(navBarHandler.getBackTip())) {
          mTvLeftTitle.setText(navBarHandler.getBackTip());
          float h = DensityUtils.dpToPxFloat(context, 45);
          RelativeLayout.LayoutParams params =
              (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
          params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
          params.height = (int) h;
          mIvClose.setLayoutParams(params);
          mIvClose.setImageResource(R.drawable.warn_toppanel_close_normal_v2);
        } else {
          float h = DensityUtils.dpToPxFloat(context, 45);
          RelativeLayout.LayoutParams params =
              (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
          params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
          params.height = (int) h;
          mIvClose.setLayoutParams(params);
          mIvClose.setImageResource(R.drawable.warn_toppanel_close_normal_v2);
          mTvLeftTitle.setText("返回");
        }
      }
      // Back text color comes from the page's color string, defaulting to white. Color.parseColor
      // throws on an unparsable string, which the outer catch ignores.
      if (!TextUtils.isEmpty(navBarHandler.getBackColor())) {
        mTvLeftTitle.setTextColor(Color.parseColor(navBarHandler.getBackColor()));
      } else {
        mTvLeftTitle.setTextColor(Color.WHITE);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Applies one color to both the header and the status bar placeholder so they read as one band.
   * The page color is used when given, main_color otherwise, and a parse failure is only printed.
   */
  private void setHeaderBackground(RelativeLayout header, View mViewStatus) {
    try {
      String bgColor = navBarHandler.getBackgroundColor();
      if (!TextUtils.isEmpty(bgColor)) {
        int color = Color.parseColor(bgColor);
        header.setBackgroundColor(color);
        mViewStatus.setBackgroundColor(color);
      } else {
        int color = getResources().getColor(R.color.main_color);
        header.setBackgroundColor(color);
        mViewStatus.setBackgroundColor(color);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Title color is the page's front color when given, otherwise white. Parse errors are ignored,
   * leaving the previous color.
   */
  private void setHeaderTextColor(TextView mTvTitle) {
    try {
      if (!TextUtils.isEmpty(navBarHandler.getFrontColor())) {
        mTvTitle.setTextColor(Color.parseColor(navBarHandler.getFrontColor()));
      } else {
        mTvTitle.setTextColor(getResources().getColor(R.color.color_white));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Sets the title only when the page supplied one. An empty title leaves the existing text in
   * place.
   */
  private void setHeaderTitle(TextView mTvTitle) {
    try {
      if (!TextUtils.isEmpty(navBarHandler.getTitle())) {
        mTvTitle.setText(navBarHandler.getTitle());
      }
    } catch (Exception e) {
    }
  }

  /**
   * The string received here is treated as a destination and opened through UrlDispatcher as a new
   * item.
   */
  @Override public void setBackgroundColor(String backgroundColor) {
    BaseCSItem csItem = new BaseCSItem();
    csItem.setUrl(backgroundColor);
    UrlDispatcher.openItem(context, csItem);
  }

  @Override public void registerJsHandler(String handlerName,
      com.github.lzyzsd.jsbridge.CallBackFunction jsCallback) {
  }

  /**
   * Starts the product payment flow. It clears pendingOrderSn so results go through the count
   * query instead of order polling, builds payInfo from the page values with discount as money and
   * originalPrice as price, then probes the paid count.
   */
  @Override public void showShareDialog(String relation, String businessType, float originalPrice,
      float discount, String desc, String payType, String detailPicture,
      com.github.lzyzsd.jsbridge.CallBackFunction jsCallback) {

    this.jsCallback = jsCallback;
    pendingOrderSn = "";

    payInfo = new PayInfo();
    payInfo.setPay_pic(detailPicture);
    // relation and businessType must be decimal integer strings, because Integer.valueOf throws
    // NumberFormatException otherwise.
    payInfo.setBusiness_types(Integer.valueOf(businessType));
    payInfo.setRelation(Integer.valueOf(relation));
    payInfo.setMoney(discount);
    payInfo.setPrice(originalPrice);
    payInfo.setOrder_title(desc);

    // The page's "weixin" maps to the internal "wechat". Any value other than "weixin" or "alipay"
    // sets payWay to null, which opens the pay-choice dialog.
    if ("weixin".equals(payType)) {
      payWay = "wechat";
    } else if ("alipay".equals(payType)) {
      payWay = "alipay";
    } else {
      payWay = null;
    }

    LoadingDialogUtils.show(this);
    // The probe uses count -1. onFetchError treats -1 as not yet paid and continues into
    // onPayInfoLoaded with payInfo, while onCountLoaded shows -1 as already paid.
    mPresenter.queryCount(payInfo.getRelation() + "", payInfo.getBusiness_types(), -1);
  }

  /**
   * Callback to the page for the latest share or payment request. invokeCallback tolerates null.
   */
  com.github.lzyzsd.jsbridge.CallBackFunction jsCallback;

  @Override public void detachView() {
  }

  /**
   * Status 1 ends the flow at once: the order page opens, an OrderInfoHolder event is posted and
   * the activity finishes.
   */
  @Override public void onOrderDetailLoaded(FFSMOrderInfoDetail orderInfo, int type) {
    if (orderInfo.getStatus() == 1) {
      LoadingDialogUtils.dismiss();
      BaseCSItem item = new BaseCSItem();
      item.setUrl(orderInfo.getOrder_url());
      item.setTitle(orderInfo.getOrder_title());
      item.setImage(orderInfo.getServers_info().getPic());
      UrlDispatcher.openItem(context, item);
      EventBus.getDefault().post(new OrderInfoHolder(orderInfo));
      finish();
    } else {
      // type selects the step: -5 means the order was confirmed, so pay info is fetched; 0 is the
      // first look; 1 to 5 poll again after 500ms; 6 and above give up with a toast.
      if (type == -5) {
        // 已经确认了的，直接拉取支付信息
        mPresenter.queryPayInfo(orderInfo.getOrder_sn(), orderInfo);
      } else if (type == 0) {
        // 默认
        if (UserSession.getInstance().restoreUser()) {
          mPresenter.fetchCoupons(OrderType.TEST.getType(), orderInfo.getOrder_sn(), orderInfo);
        } else {
          mPresenter.queryPayInfo(orderInfo.getOrder_sn(), orderInfo);
        }
      } else if (orderInfo.getStatus() == 1) {
        LoadingDialogUtils.dismiss();
        BaseCSItem item = new BaseCSItem();
        item.setUrl(orderInfo.getOrder_url());
        item.setTitle(orderInfo.getOrder_title());
        item.setImage(orderInfo.getServers_info().getPic());
        UrlDispatcher.openItem(context, item);
        EventBus.getDefault().post(new OrderInfoHolder(orderInfo));
        finish();
      } else if (type < 6) {
        // 继续轮询
        if (mIvRight != null) {
          // Polling after payment starts at type 1, and types 1 to 5 each schedule the next fetch,
          // so at most six fetches run with five 500ms gaps before the failure toast. Nothing is
          // scheduled if mIvRight is null.
          mIvRight.postDelayed(new Runnable() {
            @Override public void run() {
              mPresenter.fetchOrderDetail(orderInfo.getOrder_sn(), type + 1);
            }
          }, 500);
        }
      } else {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "订单支付状态确认失败");
      }
    }
  }

  @Override public void showError(int resultCode, String msg) {
    LoadingDialogUtils.dismiss();
    ToastUtils.show(this, msg);
  }

  @Override public void onPayInfoLoaded(PayInfo data, FFSMOrderInfoDetail infoSmOrderInfo) {
    // Loads the pay items for this pay info. The data object travels along unchanged to
    // onPayItemsLoaded.
    mPresenter.loadPayItems(174 + "", "10", data);
  }

  @Override public void onPayInfoError(int resultCode, String msg) {
    LoadingDialogUtils.dismiss();
    ToastUtils.show(context, msg);
  }

  /**
   * Preset routes pick a pay item by title substring. The first item whose title contains the
   * WeChat or Alipay label wins, and no match shows "没有找到支付方式".
   */
  @Override public void onPayItemsLoaded(ArrayList<BaseCSItem> list, PayInfo data) {

    if ("wechat".equals(payWay)) {
      BaseCSItem wechatItem = null;
      for (BaseCSItem baseCSItem : list) {
        if (baseCSItem.getTitle().contains("微信支付")) {
          wechatItem = baseCSItem;
          break;
        }
      }

      if (wechatItem != null) {
        mPresenter.submitOrder(data.getOrder_title(), wechatItem.getPaytype(),
            data.getBusiness_types(), data.getRelation() + "", data.getMoney(), data.getPrice(),
            "https://www.pay-return.example/", data.getVerify_sign(), data.getOrder_sn());
      } else {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "没有找到支付方式");
      }
    } else if ("alipay".equals(payWay)) {
      BaseCSItem alipayItem = null;
      for (BaseCSItem baseCSItem : list) {
        if (baseCSItem.getTitle().contains("支付宝支付")) {
          alipayItem = baseCSItem;
          break;
        }
      }

      if (alipayItem != null) {
        payInfo = data;
        selectedPayType = alipayItem.getPaytype();
        // Alipay submission waits for the permission step. payInfo and selectedPayType hold
        // everything submitPendingPay needs afterwards.
        WebPermissionUtil.requestWebPermissions(this);
      } else {
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, "没有找到支付方式");
      }
    } else {
      // With no preset route, the user picks a method in a non-cancelable dialog. Any older dialog
      // is dismissed first so only one is open, and money fills its original price while price
      // fills its price.
      LoadingDialogUtils.dismiss();
      dismissPayDialog();
      payDialog = new PayDialog(this);
      payDialog.setCanceledOnTouchOutside(false);
      payDialog.setCancelable(false);
      payDialog.setOriginalPrice(data.getMoney());
      payDialog.setDiscount(0f);
      payDialog.setDesc("实付");
      payDialog.setPrice(data.getPrice());
      payDialog.setPayItems(list);
      if (TextUtils.isEmpty(data.getPay_pic())) {
        payDialog.setIconRes(R.mipmap.pay_icon);
      } else {
        payDialog.setLargeIconUrl(data.getPay_pic());
      }
      payDialog.setCloseClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          payDialog.dismiss();
          // Closing the dialog reports "cancel" to the page.
          invokeCallback(jsCallback, "cancel");
        }
      });
      payDialog.setConfirmClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // An Alipay choice goes through the permission step with the dialog's pay type. Any
          // other choice submits right away using the stored payInfo.
          if ("支付宝支付".equals(payDialog.getPayTitle())) {
            selectedPayType = payDialog.getPayType();
            WebPermissionUtil.requestWebPermissions(BaseWebActivity.this);
          } else {
            LoadingDialogUtils.show(context);
            mPresenter.submitOrder(payInfo.getOrder_title(), payDialog.getPayType(),
                payInfo.getBusiness_types(), payInfo.getRelation() + "", payInfo.getMoney(),
                payInfo.getPrice(), "https://www.pay-return.example/", payInfo.getVerify_sign(),
                payInfo.getOrder_sn());
          }
        }
      });
      payDialog.setTitle(data.getOrder_title());
      payDialog.show();
    }
  }

  @Override public void onPayItemsError(int resultCode, String msg) {
    LoadingDialogUtils.dismiss();
    ToastUtils.show(context, msg);
  }

  /**
   * Hands the raw pay JSON to OrderQueryTask. On success, an empty orderSn means the product flow,
   * so the paid count is polled from 1. Otherwise the order detail is polled from type 1.
   */
  @Override public void onRawPayData(final String json, final String orderSn,
      final String relation, final int bType) {
    LoadingDialogUtils.dismiss();

    new OrderQueryTask().startPay(this, json, new OrderQueryCallback() {
      @Override public void onSuccess(String payType, Map<String, String> params, String data) {
        LoadingDialogUtils.show(BaseWebActivity.this, "订单支付状态确认中", true);
        if (TextUtils.isEmpty(orderSn)) {
          mPresenter.queryCount(relation, bType, 1);
        } else {
          mPresenter.fetchOrderDetail(orderSn, 1);
        }
      }

      @Override public void onFailure(String msg) {
        ToastUtils.show(BaseWebActivity.this, "支付失败");
        // Failure is reported to the page only when the pay dialog is not open, so the user can
        // still retry from the dialog.
        if (payDialog == null || !payDialog.isShowing()) {
          invokeCallback(jsCallback, "fail");
        }
      }
    });
  }

  /**
   * Copies the server's WeChat fields into a PayReq, with the timestamp as a string. The outcome
   * arrives later as a CommonBean event in wxPayResult.
   */
  @Override public void onWxPayInfoLoaded(WxPayBean wxData, String orderSn, int bType) {
    LoadingDialogUtils.dismiss();
    // 微信支付
    wxPayHelper = new WxPay(this, wxData.getAppid());
    PayReq req = new PayReq();
    req.appId = wxData.getAppid();
    req.partnerId = wxData.getPartnerid();
    req.prepayId = wxData.getPrepayid();
    req.packageValue = wxData.getPackageX();
    req.nonceStr = wxData.getNoncestr();
    req.timeStamp = String.valueOf(wxData.getTimestamp());
    req.sign = wxData.getSign();
    wxPayHelper.pay(req);
  }

  @Override public void onWxPayError(int resultCode, String msg) {
    LoadingDialogUtils.dismiss();
    ToastUtils.show(context, msg);
  }

  @Override public void onCouponSelected(CouponSelectData data, FFSMOrderInfoDetail infoSmOrderInfo,
      String... args) {
    // A found coupon is confirmed first, and its confirmation leads back through fetchOrderDetail
    // with type -5. Without a coupon, pay info is loaded directly.
    if (data != null && data.getFind() != null) {
      mPresenter.confirmOrder(infoSmOrderInfo.getOrder_sn(), data.getFind().getCode(),
          infoSmOrderInfo, args);
    } else {
      mPresenter.queryPayInfo(infoSmOrderInfo.getOrder_sn(), infoSmOrderInfo);
    }
  }

  @Override
  public void onOrderConfirmed(FFSMOrderInfoDetail infoSmOrderInfo, String... args) {
    // Type -5 tells onOrderDetailLoaded that confirmation is done, so it loads pay info instead of
    // fetching coupons again.
    mPresenter.fetchOrderDetail(infoSmOrderInfo.getOrder_sn(), -5);
  }

  @Override public void onPayError(int resultCode, String msg, FFSMOrderInfoDetail infoSmOrderInfo,
      String... args) {
    // A failed coupon step does not stop payment; pay info is loaded without it.
    mPresenter.queryPayInfo(infoSmOrderInfo.getOrder_sn(), infoSmOrderInfo);
  }

  @Override
  public void onFetchError(int resultCode, String msg, String relation, int bType, int count) {
    // count -1 comes from the initial probe and continues into the pay path. Counts below 6 retry
    // after 500ms with count + 1, so a poll started at 1 makes at most six queries. After that the
    // error is shown, the dialog closes and the page gets "fail".
    if (count == -1) {
      // 支付窗口
      onPayInfoLoaded(payInfo, null);
    } else if (count < 6) {
      if (mIvRight != null) {
        mIvRight.postDelayed(new Runnable() {
          @Override public void run() {
            mPresenter.queryCount(relation, bType, count + 1);
          }
        }, 500);
      }
    } else {
      LoadingDialogUtils.dismiss();
      ToastUtils.show(context, msg);
      dismissPayDialog();
      invokeCallback(jsCallback, "fail");
    }
  }

  /**
   * Any loaded count ends the flow as success for the page: -1 shows the already-paid toast, any
   * other value the success toast, and the pay dialog is closed.
   */
  @Override public void onCountLoaded(int count) {
    LoadingDialogUtils.dismiss();
    if (count == -1) {
      ToastUtils.show(this, "该订单已支付");
    } else {
      ToastUtils.show(this, "支付成功");
    }
    invokeCallback(jsCallback, "success");
    dismissPayDialog();
  }

  /**
   * Sends a result string to the page if a callback is held. The callback is not cleared, so it
   * stays in jsCallback for later replies.
   */
  private void invokeCallback(com.github.lzyzsd.jsbridge.CallBackFunction jsCallback, String s) {
    if (jsCallback != null) {
      jsCallback.onCallBack(s);
    }
  }

  private void dismissPayDialog() {
    if (payDialog != null && payDialog.isShowing()) {
      payDialog.dismiss();
    }
  }

  private void releaseWechatPay() {
    if (wxPayHelper != null) {
      wxPayHelper.release();
      wxPayHelper = null;
    }
  }

  /**
   * Each WeChat result event first releases the pay session. Type 15 starts status confirmation,
   * which uses pendingOrderSn when set and otherwise the stored payInfo count query, skipped if
   * payInfo is null. Types 16 and 17 show the fail or cancel string. Other types are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void wxPayResult(CommonBean bean) {
    releaseWechatPay();

    switch (bean.getType()) {
      case 15:
        if (TextUtils.isEmpty(pendingOrderSn)) {
          // 微信支付
          if (payInfo != null) {
            LoadingDialogUtils.show(this, "订单支付状态确认中", true);
            mPresenter.queryCount(payInfo.getRelation() + "", payInfo.getBusiness_types(), 1);
          }
        } else {
          // 对应订单
          LoadingDialogUtils.show(this, "订单支付状态确认中", true);
          mPresenter.fetchOrderDetail(pendingOrderSn, 1);
        }
        break;
      case 16:
        ToastUtils.show(this, R.string.wx_pay_fail);
        if (payDialog == null || !payDialog.isShowing()) {
          invokeCallback(jsCallback, "fail");
        }
        break;
      case 17:
        ToastUtils.show(this, R.string.wx_pay_cancel);
        if (payDialog == null || !payDialog.isShowing()) {
          invokeCallback(jsCallback, "cancel");
        }
        break;
    }
  }

  // =======================================支付===========================================

  String pendingOrderSn = "";

  /**
   * Closes the permission confirmation if it is still showing, then submits the held payment.
   */
  public void resumePayment() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
    submitPendingPay();
  }

  /**
   * Submits only when both the order and the chosen pay type are held, using the same fixed return
   * URL as the other submit calls.
   */
  public void submitPendingPay() {
    if (payInfo != null && !TextUtils.isEmpty(selectedPayType)) {
      mPresenter.submitOrder(payInfo.getOrder_title(), selectedPayType, payInfo.getBusiness_types(),
          payInfo.getRelation() + "", payInfo.getMoney(), payInfo.getPrice(),
          "https://www.pay-return.example/", payInfo.getVerify_sign(), payInfo.getOrder_sn());
    }
  }

  /**
   * The dialog is kept in confirmDialog so resumePayment can dismiss it. Each button dismisses it
   * and then forwards to the matching callback method.
   */
  public void showConfirmDialog(final ConfirmCallback callback) {
    confirmDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.alipay_permission_hint))
        .setPositiveButton(getString(R.string.authorize_now), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            callback.onConfirm();
          }
        })
        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            callback.onCancel();
          }
        })
        .create();
    // Showing a dialog on a finishing activity can fail with a bad window token, so in that case
    // it is only built, not shown.
    if (!isFinishing()) {
      confirmDialog.show();
    }
  }

  public void requestPermissions() {
    showPermissionDialog();
  }

  public void showPermissionDialog() {
    // This dialog cannot be dismissed by back or outside taps. The negative button finishes this
    // activity, and the positive button starts the permission request again.
    new AlertDialog.Builder(this).setTitle("权限说明").setCancelable(false)
        .setMessage("本应用需要部分必要的权限，如果不授予可能会影响正常使用！")
        .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .setPositiveButton("赋予权限", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            WebPermissionUtil.requestWebPermissions(BaseWebActivity.this);
          }
        })
        .create()
        .show();
  }

  public void onPermissionsGranted() {
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results are passed on to WebPermissionUtil after the default handling.
    WebPermissionUtil.handleWebRequestResult(this, requestCode, grantResults);
  }
}
