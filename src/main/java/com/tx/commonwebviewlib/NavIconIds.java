package com.tx.commonwebviewlib;

/**
 * Icon resources for the back and forward buttons of WebViewCommonFragment
 */

public final class NavIconIds {
    /**
     * Page-finished picks between these from the web view's canGoBack and canGoForward.
     */
    public static final int backEnabledIconId = 2131493145;

    public static final int backDisabledIconId = 2131493146;

    public static final int forwardEnabledIconId = 2131493147;

    public static final int forwardDisabledIconId = 2131493148;
}
