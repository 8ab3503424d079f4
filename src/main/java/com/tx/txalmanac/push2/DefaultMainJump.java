/*
 * Callback passed to UrlDispatcher by DefaultPushReceiver for "myprotocol" pushes. onShareItem
 * starts MainActivity in a new task, and when a target intent is supplied it starts both together.
 * onShareResult does nothing.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.header.ItemActionListener;

class DefaultMainJump implements ItemActionListener {

    final DefaultPushReceiver owner;

    DefaultMainJump(DefaultPushReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public void onShareItem(Context context, BaseCSItem baseCSItem, Uri uri, Intent intent) {
        Intent in = new Intent();
        in.setClass(context, MainActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, as when called from a
        // push receiver.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (intent == null) {
            context.startActivity(in);
        } else {
            // startActivities puts the last intent on top, so leaving the target activity returns
            // to MainActivity.
            context.startActivities(new Intent[]{in,intent});
        }
    }

    @Override
    public void onShareResult(int i, String s) {
        //DO nothing
    }
}
