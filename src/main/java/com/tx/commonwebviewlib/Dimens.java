package com.tx.commonwebviewlib;

/**
 * Dimension resources of WebViewCommonFragment
 */

public final class Dimens {
    /**
     * Height of the bottom bar (back / forward / reload).
     */
    public static final int bottomBarHeight = R.dimen.webview_bottom_bar_height;
}
