/*
 * Callbacks for a share dialog being shown and dismissed, plus onFilter, which returns a boolean
 * for each ShareItem.
 */
package com.dh.mysharelib.listener;

import android.content.DialogInterface;

import com.dh.mysharelib.share.ShareItem;

public interface ShareDialogListener {
    void onShow(DialogInterface dialog);
    boolean onFilter(ShareItem item);
    void onDismiss(DialogInterface dialog);
}
