/*
 * Routes clickable items and pushed links to screens. Most open helpers start WebActivity or
 * ArticleActivity directly, passing the URL through UrlUtils.appendParams. handleUrl is the
 * central dispatcher: it decodes a percent-encoded link when needed, sends txhl links to native
 * screens by host and path, and opens other schemes as web pages. The from value decides delivery.
 * For FROM_PUSH most routes hand the built Intent to the ItemActionListener instead of starting
 * it, and for FROM_MAIN non-txhl links are ignored. Otherwise activities start at once. openByMode
 * and isAppAlive serve push handling.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dh.commonlibrary.WebParamsConfig;
import com.dh.commonlibrary.utils.UrlUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.SpUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.ArticleActivity;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.activity.MyCsRecordListActivity;
import com.tx.txalmanac.activity.RemindMainListActivity;
import com.tx.txalmanac.activity.WebActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.activity.YunshiActivity;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.delegate.LoginDelegate;
import com.tx.txalmanac.enums.ParseFromEnum;
import com.tx.txalmanac.header.ItemActionListener;
import com.tx.txalmanac.push2.DefaultPushReceiver;
import com.tx.txalmanac.push2.LoginAwarePushReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

/**
 * url跳转
 */
public class UrlDispatcher {


    /**
     * Starts ArticleActivity with the item's id, picture, parameter-extended URL and title as
     * subtitle; from is stored as an extra unchanged.
     */
    public static void openArticle(Context context, ZXItemBean item, int from) {
        Intent intentArticle = new Intent(context, ArticleActivity.class);
        intentArticle.putExtra("articleId", item.getArticle_id());
        intentArticle.putExtra("pic", item.getPic());
        intentArticle.putExtra("url", UrlUtils.appendParams(context, item.getUrl(), 32));
        // The header title is a fixed string resource, not the item's title, which goes into
        // subtitle.
        intentArticle.putExtra("title", context.getString(2131623969));
        intentArticle.putExtra("subtitle", item.getTitle());

        intentArticle.putExtra("from", from);
        context.startActivity(intentArticle);
    }

    public static void openArticleDefault(Context context, ZXItemBean bean) {
        openArticle(context, bean, 0);
    }

    public static void openWebPage(Context context, WebParamsConfig params) {
        Intent intent = new Intent(context, WebActivity.class);
        // The config object travels whole under "web_params_config" with its URL unchanged, unlike
        // the other helpers here.
        intent.putExtra("web_params_config", params);
        context.startActivity(intent);
    }

    /**
     * Copies an order's title and URL into a new BaseCSItem. The title fills both title and
     * subtitle, and the image stays unset when servers_info is null.
     */
    public static BaseCSItem toBaseCSItem(FFSMOrderInfoDetail favorite) {
        BaseCSItem csItem = new BaseCSItem();
        csItem.setTitle(favorite.getOrder_title());
        csItem.setUrl(favorite.getOrder_url());
        if (favorite.getServers_info() != null) {
            csItem.setImage(favorite.getServers_info().getPic());
        }
        csItem.setSubtitle(favorite.getOrder_title());
        return csItem;
    }

    /**
     * Passes settings as separate extras rather than a WebParamsConfig: headerTitle shows title,
     * while the "title" extra is always the fixed string resource.
     */
    public static void openWebWithTitle(Context context, String url, String imgUrl, String shareTitle, boolean isShowHeader, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("jumpUrl", UrlUtils.appendParams(context, url, 32));
        intent.putExtra("isShowHeader", isShowHeader);
        intent.putExtra("shareImageUrl", imgUrl);
        intent.putExtra("headerTitle", title);
        intent.putExtra("title", context.getString(2131623969));
        intent.putExtra("subtitle", shareTitle);
        intent.putExtra("isNeedShowBottomRefreshBtn", true);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null item. Otherwise it wraps the item in a WebParamsConfig with header
     * and bottom refresh on and the item's share and bottom-nav flags.
     */
    public static void openWebFromItem(Context context, BaseCSItem data, String headerTitle) {
        if (data != null) {
            Intent intent = new Intent(context, WebActivity.class);
            WebParamsConfig config = new WebParamsConfig();
            config.setUrl(UrlUtils.appendParams(context, data.getUrl(), 32));
            config.setShowShare(data.isShowShare());
            config.setFrom(data.getFrom());
            config.setShareImageUrl(data.getImage());
            config.setShowHeader(true);
            // An empty item title falls back to the fixed string resource for the page title,
            // while the share subtitle still takes the raw, possibly empty title.
            if (TextUtils.isEmpty(data.getTitle())) {
                config.setTitle(context.getString(2131623969));
            } else {
                config.setTitle(data.getTitle());
            }
            config.setShareSubtitle(data.getTitle());
            config.setNeedShowBottomNav(data.isShowBottom());
            config.setNeedShowBottomRefresh(true);
            intent.putExtra("web_params_config", config);
            context.startActivity(intent);
        }
    }

    public static void openItem(Context context, BaseCSItem item) {
        handleUrl(context, item, ParseFromEnum.FROM_DEFAULT.getFrom(), null);
    }

    public static void handleUrl(Context context, BaseCSItem data, int from, ItemActionListener listener) {
        // Both a null item and an empty URL report onShareResult(0, "") to the listener, if there
        // is one, and stop.
        if (data == null) {
            if (listener != null) {
                listener.onShareResult(0, "");
            }
            return;
        }
        String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onShareResult(0, "");
            }
            return;
        }
        // 防止是encode类型的
        if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Still having no scheme after decoding means the link cannot be routed, and only the
        // listener is told.
        if (TextUtils.isEmpty(scheme)) {
            if (listener != null) {
                listener.onShareResult(0, "");
            }
        } else if (scheme.equals("txhl")) {
            String host = uri.getHost();
            String path = uri.getPath();
            if ("public".equals(host)) {
                // Hosts and paths must match exactly, trailing slash included, so a path of "/go"
                // matches no branch and nothing happens.
                if (path != null && path.equals("/go/")) {
                    data.setUrl(uri.getQueryParameter("url"));
                    // From a push, the web Intent goes to the listener and is not started here;
                    // with no listener nothing opens.
                    if (from == ParseFromEnum.FROM_PUSH.getFrom()) {
                        if (listener != null) {
                            Intent intent = buildWebIntent(context, data, "测算");
                            listener.onShareItem(context, data, uri, intent);
                        }
                    } else {
                        String title = "测算";
                        if (!TextUtils.isEmpty(data.getTitle())) {
                            title = data.getTitle();
                        }
                        openWebFromItem(context, data, title);
                    }
                }
            } else if ("huangli".equals(host)) {
                if (path != null && path.equals("/home/")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("currentIndex", 0);
                    launchIntent(context, from, intent, data, uri, listener);
                }
            } else if ("wnl".equals(host)) {
                if (path != null && path.equals("/home/")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("currentIndex", 1);
                    launchIntent(context, from, intent, data, uri, listener);
                }
            } else if ("user".equals(host)) {
                if (path != null) {
                    if (path.equals("/ffsmorder/list/")) {
                        // This route checks for a stored session first. Without one the login flow
                        // starts and the record list is not opened, whatever from is.
                        if (UserSession.getInstance().restoreUser()) {
                            Intent intentCs = new Intent(context, MyCsRecordListActivity.class);
                            launchIntent(context, from, intentCs, data, uri, listener);
                        } else {
                            LoginDelegate.getInstance().init(context);
                            LoginDelegate.getInstance().startDefaultLogin();
                        }
                    } else if (path.equals("/remind/")) {
                        Intent intentRemind = new Intent(context, RemindMainListActivity.class);
                        launchIntent(context, from, intentRemind, data, uri, listener);
                    }
                }
            } else if ("tool".equals(host)) {
                if (path != null) {
                    if (path.equals("/jinriyunshi/")) {
                        Intent intentYs = new Intent(context, YunshiActivity.class);
                        launchIntent(context, from, intentYs, data, uri, listener);
                    } else if (path.equals("/jirichaxun/")) {
                        Intent intentYj = new Intent(context, YiJiCategoryActivity.class);
                        launchIntent(context, from, intentYj, data, uri, listener);
                    } else if (path.equals("/jishenluopan/")) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // The first character of today's ganZhi is matched against day_gan in the
                        // bundled shen_fangwei list; Calendar.MONTH is zero-based, hence the +1.
                        String ganZhi = AlmanacUtils.getDayGanZhi(year, month, day);
                        String dayGan = ganZhi.substring(0, 1);
                        AlmanacLocalData.DataBean.ShenFangweiBean shenFangweiBean = null;
                        List<AlmanacLocalData.DataBean.ShenFangweiBean> shenList = AlmanacDataManager.getInstance().getLocalData().getData().getShen_fangwei();
                        for (AlmanacLocalData.DataBean.ShenFangweiBean bean : shenList) {
                            if (bean.getDay_gan().equals(dayGan)) {
                                shenFangweiBean = bean;
                                break;
                            }
                        }
                        // With no matching entry the compass screen is not opened, and neither the
                        // listener nor the caller is told.
                        if (shenFangweiBean == null) {
                            return;
                        }
                        Intent intentLp = new Intent(context, CompassActivity.class);
                        intentLp.putExtra("chooseCalendar", calendar);
                        intentLp.putExtra("shenFangwei", shenFangweiBean);
                        launchIntent(context, from, intentLp, data, uri, listener);
                    }
                }
            } else if ("spread".equals(host)) {
                if (!TextUtils.isEmpty(path)) {
                    String spread = path.substring(1, path.length());
                    SpUtils.getInstance().putString("spread", spread);
                    SpUtils.getInstance().putLong("spread_create_time", System.currentTimeMillis());
                }
            } else {
                // Unknown txhl hosts reach the listener with a null Intent, leaving the handling
                // to it.
                if (listener != null) {
                    listener.onShareItem(context, data, uri, null);
                }
            }
            return;
        } else {
            // For other schemes, FROM_MAIN does nothing, FROM_PUSH hands a web Intent to the
            // listener, and any other from opens the page directly with the item title or "测算".
            if (from != ParseFromEnum.FROM_MAIN.getFrom()) {
                if (from == ParseFromEnum.FROM_PUSH.getFrom()) {
                    if (listener != null) {
                        Intent intent = buildWebIntent(context, data, "测算");
                        listener.onShareItem(context, data, uri, intent);
                    }
                } else {
                    String title = "测算";
                    if (!TextUtils.isEmpty(data.getTitle())) {
                        title = data.getTitle();
                    }
                    openWebFromItem(context, data, title);
                }
            }
        }
    }

    /**
     * 跳转通知处理
     */
    private static void launchIntent(Context context, int from, Intent intent, BaseCSItem data, Uri uri, ItemActionListener listener) {
        // For pushes the Intent is handed to the listener and not started here.
        if (from == ParseFromEnum.FROM_PUSH.getFrom()) {
            if (listener != null) {
                listener.onShareItem(context, data, uri, intent);
            }
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK
            // because there is no existing task to join.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    /**
     * 构建普通的网页Intent
     */
    private static Intent buildWebIntent(Context context, BaseCSItem data, String title) {
        // Carries the same settings as openWebFromItem as flat extras; the title extra falls back
        // to the fixed string resource when the item title is empty.
        Intent intentTool = new Intent(context, WebActivity.class);
        intentTool.putExtra("jumpUrl", UrlUtils.appendParams(context, data.getUrl(), 32));
        intentTool.putExtra("isShowHeader", true);
        intentTool.putExtra("from", data.getFrom());
        intentTool.putExtra("isShowShare", data.isShowShare());
        intentTool.putExtra("shareImageUrl", data.getImage());
        intentTool.putExtra("headerTitle", title);
        if (TextUtils.isEmpty(data.getTitle())) {
            intentTool.putExtra("title", context.getString(2131623969));
        } else {
            intentTool.putExtra("title", data.getTitle());
        }
        intentTool.putExtra("subtitle", data.getTitle());
        return intentTool;
    }

    public static void openByMode(Context context, String content, boolean enableLogin) {
        // enableLogin picks LoginAwarePushReceiver over DefaultPushReceiver, and a fresh receiver
        // is created on each call and given the raw content.
        if (!enableLogin) {
            DefaultPushReceiver pushReceiver = new DefaultPushReceiver();
            pushReceiver.handleRawPush(context, content);
        } else {
            LoginAwarePushReceiver pushReceiver = new LoginAwarePushReceiver();
            pushReceiver.handleRawPush(context, content);
        }
    }

    /**
     * Returns true when a running process name equals packageName exactly; when no ActivityManager
     * is available, true is returned as well.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            for (int i = 0; i < processInfoList.size(); i++) {
                // The exact comparison means a secondary process such as "pkg:remote" does not
                // count.
                if (processInfoList.get(i).processName.equals(packageName)) {
                    isAppRunning = true;
                    LogUtils.log("PushLaunch", String.format("the %s is running, isAppAlive return true", packageName));
                    break;
                }
            }
            if (!isAppRunning) {
                LogUtils.log("PushLaunch", String.format("the %s is not running, isAppAlive return false", packageName));
            }
        } else {
            isAppRunning = true;
        }
        return isAppRunning;
    }
}
