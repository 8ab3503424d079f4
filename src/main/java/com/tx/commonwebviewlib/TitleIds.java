/*
 * Holds the fixed layout resource id used for the title bar.
 */
package com.tx.commonwebviewlib;

/**
 * Resource id.
 */

public final class TitleIds {
    public static final int titleBarLayoutId = 2131624048;
}
