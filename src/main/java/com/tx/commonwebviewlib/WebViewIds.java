/*
 * Holds fixed resource ids for the web view, progress and toolbar layouts.
 */
package com.tx.commonwebviewlib;

/**
 * Resource ids.
 */

public final class WebViewIds {
    public static final int layoutWebViewId = 2131427592;

    public static final int layoutProgressId = 2131427604;

    public static final int layoutToolbarId = 2131427607;
}
