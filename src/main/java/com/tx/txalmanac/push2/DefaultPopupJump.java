/*
 * Callback passed to UrlDispatcher by DefaultPushReceiver for popup pushes. It ignores the intent
 * it is given and starts MainActivity in a new task with extras isShowPopupWindow=true, close_time
 * and the item's url. This leaves MainActivity to show the popup, and the closeTime is fixed when
 * the callback is built.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.header.ItemActionListener;

class DefaultPopupJump implements ItemActionListener {

    final DefaultPushReceiver owner;
    final long closeTime;

    DefaultPopupJump(DefaultPushReceiver receiver, long closeTime) {
        this.owner = receiver;
        this.closeTime = closeTime;
    }

    @Override
    public void onShareItem(Context context, BaseCSItem baseCSItem, Uri uri, Intent intent) {
        Intent in = new Intent();
        in.setClass(context, MainActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        in.putExtra("isShowPopupWindow", true);
        in.putExtra("close_time", closeTime);
        // baseCSItem must not be null, since its url is read here.
        in.putExtra("url", baseCSItem.getUrl());
        context.startActivity(in);

    }

    @Override
    public void onShareResult(int i, String s) {
        //DO nothing
    }
}
