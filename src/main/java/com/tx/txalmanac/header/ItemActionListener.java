/*
 * Callback pair for sharing. One method reports a result code with error text; the other receives
 * the context, item, Uri and view Intent.
 */
package com.tx.txalmanac.header;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tx.txalmanac.bean.BaseCSItem;

public interface ItemActionListener {
    void onShareResult(int result, String errorMessage);
    void onShareItem(Context context, BaseCSItem item, Uri uri, Intent viewIntent);
}
