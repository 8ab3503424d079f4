/*
 * Takes a link either from the caller or, when direct is true, from the first clipboard item, and
 * passes any non-empty link to UrlDispatcher wrapped in a BaseCSItem. The remaining hooks do
 * nothing, and release drops the stored context; parseUrl takes its own context as a parameter.
 */
package com.tx.txalmanac.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.enums.ParseFromEnum;
import com.tx.txalmanac.utils.UrlDispatcher;

/**
 * 首页解析外部链接：启动 Intent 里的 txhl:// 链接，或回到前台时剪贴板里复制的 txhl:// 链接，
 * 交给 UrlDispatcher 打开对应页面
 */
public class ParseUrlPathDelegate {
    private Context context;

    public ParseUrlPathDelegate(Context context) {
        this.context = context;
    }

    /**
     * @param dataStr 启动 Intent 的 data
     * @param direct  true 时读取剪贴板，识别后清空剪贴板，避免下次回到前台再次打开
     */
    public void parseUrl(Context context, String dataStr, boolean direct) {
        String url = dataStr;
        if (direct) {
            // With direct, the passed dataStr is dropped even if set, and only the clipboard
            // counts.
            url = null;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Each step is checked, so a missing or empty clipboard yields no link.
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
                if (text != null && text.toString().trim().startsWith("txhl://")) {
                    url = text.toString().trim();
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        BaseCSItem item = new BaseCSItem();
        item.setUrl(url);
        // FROM_MAIN：只打开 txhl:// 链接，其他网址不打开网页
        UrlDispatcher.handleUrl(context, item, ParseFromEnum.FROM_MAIN.getFrom(), null);
    }

    /**
     * 链接打开的页面自行处理登录，这里无待办
     */
    public void onLoginSuccess() {
    }

    /**
     * 本类不发起支付，无支付状态
     */
    public void resetPayState() {
    }

    /**
     * 本类不发起支付，支付结果由打开的页面处理
     */
    public void handleCommonEvent(CommonBean bean) {
    }

    public void release() {
        context = null;
    }
}
