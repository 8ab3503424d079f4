/*
 * Shows a share panel and sends the chosen item to WeChat (chat or timeline) or QQ (chat or QZone)
 * through their SDKs, reading content from the current BaseShareConfig. show() builds one
 * ShareDialog lazily and wires its select, show and dismiss events to the optional listeners. A
 * selection runs through the filter, then the item listener, then share(item). Results arrive only
 * when the host forwards WeChat intents to handleIntent and QQ results to onActivityResult, and
 * both report through toasts. reset() starts a fresh config, release() frees the SDK objects, and
 * clear() drops the dialog and listeners.
 */
package com.dh.mysharelib.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.R;
import com.dh.mysharelib.api.ShareApi;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.handler.ShareHandler;
import com.dh.mysharelib.listener.ShareDialogListener;
import com.dh.mysharelib.listener.ShareItemListener;
import com.dh.mysharelib.listener.ShareItemSelectListener;
import com.dh.mysharelib.share.SHARE_MEDIA;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.dh.mysharelib.share.ShareDialog;
import com.dh.mysharelib.share.ShareItem;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.List;

/**
 * 分享助手：弹出分享面板（ShareDialog），把选中的条目交给监听器，
 * 微信好友/朋友圈、QQ/QQ空间则按 BaseShareConfig 的内容调用对应 SDK 分享
 */
public class ShareHelper implements ShareApi, ShareHandler {

    /**
     * The host page, used for SDK calls, the dialog and every result toast.
     */
    private Activity activity;
    private IWXAPI wxApi;
    private Tencent tencent;
    /**
     * Starts as an empty config, so the title and type setters work before any setShareConfig
     * call.
     */
    private BaseShareConfig shareConfig = new BaseShareConfig();
    /**
     * Built once on the first show() and then reused. Layout, spacing and item settings changed
     * afterwards have no effect until clear() nulls it.
     */
    private ShareDialog shareDialog;
    /**
     * Zero means ShareDialog's one-argument constructor is used. In that case itemLayout, the
     * spacings and shareItems are not passed at all.
     */
    private int dialogLayout;
    private int itemLayout;
    private int horizontalSpacing;
    private int verticalSpacing;
    private List<ShareItem> shareItems;
    private ShareItemListener<ShareItem> shareItemListener;
    private ShareDialogListener shareDialogListener;

    /** QQ 分享结果 */
    private final IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ToastUtils.show(activity, "分享成功");
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.show(activity, "分享失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(activity, "取消分享");
        }
    };

    /** 微信分享结果 */
    private final IWXAPIEventHandler wxEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.show(activity, "分享成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.show(activity, "取消分享");
            } else {
                ToastUtils.show(activity, "分享失败");
            }
        }
    };

    /**
     * The WeChat app id is registered right away. The QQ instance is built from the application
     * context rather than the activity. The third createWXAPI argument asks the SDK to check the
     * app signature.
     */
    public ShareHelper(Activity activity, String qqAppId, String wxAppId) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, true);
        wxApi.registerApp(wxAppId);
        tencent = Tencent.createInstance(qqAppId, activity.getApplicationContext());
    }

    @Override
    public void setShareConfig(BaseShareConfig config) {
        // Replaces the held instance rather than copying into it, so values set earlier through
        // setShareTitle and similar setters are discarded.
        shareConfig = config;
    }

    public void setShareTitle(String title) {
        // Writes into whatever config object is current, including one passed in through
        // setShareConfig.
        shareConfig.setShareTitle(title);
    }

    public void setShareSubtitle(String subtitle) {
        shareConfig.setShareSubtitle(subtitle);
    }

    public void setShareImageUrl(String imageUrl) {
        shareConfig.setShareImageUrl(imageUrl);
    }

    public void setShareType(SHARE_TYPE type) {
        shareConfig.setShare_type(type);
    }

    /** 自定义面板布局，须含 R.id.recycler_view；不设则用默认的 dialog_share */
    public void setDialogLayout(int dialogLayout) {
        this.dialogLayout = dialogLayout;
    }

    public void setItemLayout(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setShareItems(List<ShareItem> shareItems) {
        this.shareItems = shareItems;
    }

    public void setOnShareItemListener(ShareItemListener<ShareItem> listener) {
        shareItemListener = listener;
    }

    public ShareDialogListener getShareDialogListener() {
        return shareDialogListener;
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        shareDialogListener = listener;
    }

    /**
     * 弹出分享面板。选中一项时面板关闭；ShareDialogListener.onFilter 返回 true 表示它已自行处理，
     * 否则先通知 ShareItemListener，再按平台分享
     */
    public void show() {
        // The dialog is created only once. Its anonymous listeners read shareDialogListener and
        // shareItemListener when an event fires, so listeners set after the first show still take
        // effect.
        if (shareDialog == null) {
            if (dialogLayout != 0) {
                shareDialog = new ShareDialog(activity, dialogLayout, itemLayout, horizontalSpacing, verticalSpacing, shareItems);
            } else {
                shareDialog = new ShareDialog(activity);
            }
            shareDialog.setListener(new ShareItemSelectListener<ShareItem>() {
                @Override
                public void onItemSelected(ShareItem item) {
                    // Dismissing first means the panel closes even when a filter consumes the
                    // item.
                    shareDialog.dismiss();
                    // A filter returning true ends handling here, so neither the item listener nor
                    // share(item) sees the item.
                    if (shareDialogListener != null && shareDialogListener.onFilter(item)) {
                        return;
                    }
                    // Every unfiltered item reaches this listener, including browser, copy-link
                    // and refresh entries, which share(item) then ignores.
                    if (shareItemListener != null) {
                        shareItemListener.onShareItemClick(item);
                    }
                    share(item);
                }
            });
            shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (shareDialogListener != null) {
                        shareDialogListener.onShow(dialog);
                    }
                }
            });
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDialogListener != null) {
                        shareDialogListener.onDismiss(dialog);
                    }
                }
            });
        }
        // A reused dialog shows the same item list it was built with.
        shareDialog.show();
    }

    public void showShareDialog() {
        show();
    }

    @Override
    public void share() {
        show();
    }

    /**
     * 分享到条目的平台；浏览器打开、复制链接、刷新不在这里处理。选定平台先告知 config 的 callback
     */
    @Override
    public void share(ShareItem item) {
        SHARE_MEDIA platform = item.getPlatform();
        boolean toWx = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        boolean toQq = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE;
        // Only the four WeChat and QQ entries pass. Any other platform returns with no effect, not
        // even the config callback.
        if (!toWx && !toQq) {
            return;
        }
        // The callback fires before the install checks, so it runs even when the share then stops
        // with a not-installed toast.
        if (shareConfig.getCallback() != null) {
            shareConfig.getCallback().onPlatformSelected(platform);
        }
        // WEIXIN_CIRCLE selects the timeline and QZONE sets the QZone flag. WEIXIN and QQ send to
        // a chat.
        if (toWx) {
            shareToWx(platform == SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            shareToQq(platform == SHARE_MEDIA.QZONE);
        }
    }

    private void shareToWx(boolean timeline) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showRes(activity, R.string.wechat_not_installed);
            return;
        }
        // Loaded for both content types: it is the image for IMAGE shares and the thumbnail for
        // either type.
        Bitmap bitmap = getShareBitmap();
        WXMediaMessage msg = new WXMediaMessage();
        // IMAGE ignores the title, subtitle and URL. If no bitmap could be loaded, the raw image
        // path goes to the SDK instead.
        if (shareConfig.getShare_type() == SHARE_TYPE.IMAGE) {
            if (bitmap != null) {
                msg.mediaObject = new WXImageObject(bitmap);
            } else {
                WXImageObject imageObject = new WXImageObject();
                imageObject.setImagePath(shareConfig.getShareImageUrl());
                msg.mediaObject = imageObject;
            }
        } else {
            // LINK, the default type, sends a web page card with a title and a description.
            msg.mediaObject = new WXWebpageObject(shareConfig.getShareUrl());
            msg.title = shareConfig.getShareTitle();
            msg.description = shareConfig.getShareSubtitle();
        }
        // 缩略图须小于 32K
        if (bitmap != null) {
            // createScaledBitmap does not keep the aspect ratio, so a 400x200 image is stretched
            // to 120x120. With no bitmap, no thumbnail is set.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current millisecond time tags the request. The response handler never reads it back.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * QQ 空间同样经 shareToQQ，带上自动打开空间分享的标志
     */
    private void shareToQq(boolean qzone) {
        if (!tencent.isQQInstalled(activity)) {
            ToastUtils.show(activity, "未安装QQ");
            return;
        }
        Bundle params = new Bundle();
        // IMAGE sends shareImageUrl as a local image path. LINK sends the title, summary, target
        // URL and image URL.
        if (shareConfig.getShare_type() == SHARE_TYPE.IMAGE) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareConfig.getShareImageUrl());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareConfig.getShareTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareConfig.getShareSubtitle());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareConfig.getShareUrl());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareConfig.getShareImageUrl());
        }
        // Sent for both types, and null if setAppName was never called.
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, shareConfig.getAppName());
        if (qzone) {
            // QZone goes through the same shareToQQ call; only this extra flag differs from a chat
            // share.
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        tencent.shareToQQ(activity, params, qqShareListener);
    }

    /** config 给的 Bitmap，否则读本地图片文件；网络图片返回 null */
    private Bitmap getShareBitmap() {
        if (shareConfig.getBitmap() != null) {
            return shareConfig.getBitmap();
        }
        String path = shareConfig.getShareImageUrl();
        // isFile() is false for a web URL string, so remote images fall through to null.
        // decodeFile reads the file at full size with no sampling, and returns null if the file
        // cannot be decoded.
        if (path != null && new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /** 清掉上一次分享的内容 */
    public void reset() {
        // Swaps in a new object, so a config passed earlier through setShareConfig keeps its own
        // values.
        shareConfig = new BaseShareConfig();
    }

    /** 微信回传的分享结果 */
    public void handleIntent(Intent data) {
        // A null intent is ignored. Otherwise the WeChat SDK parses it and reports to
        // wxEventHandler.
        if (data != null) {
            wxApi.handleIntent(data, wxEventHandler);
        }
    }

    /** QQ 分享结果经 onActivityResult 回来 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing filters by request code here, so the host can forward every result to this
        // method.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

    /** 释放 SDK */
    public void release() {
        // Leaves the dialog and listeners alone; clear() handles those.
        wxApi.detach();
        tencent.releaseResource();
    }

    /** 关掉面板并放开对页面的引用 */
    public void clear() {
        // Nulling the dialog makes the next show() build a new one with the current layout
        // settings.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Listeners are dropped as well, so callbacks held by the host page are no longer
        // referenced.
        shareItemListener = null;
        shareDialogListener = null;
    }
}
