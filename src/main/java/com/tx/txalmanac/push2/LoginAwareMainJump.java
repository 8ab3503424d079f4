/*
 * Callback passed to UrlDispatcher by LoginAwarePushReceiver for "myprotocol" pushes. onShareItem
 * opens MainActivity in a new task, or opens MainActivity and the supplied target intent together
 * when one is given. onShareResult does nothing.
 */
package com.tx.txalmanac.push2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.header.ItemActionListener;

class LoginAwareMainJump implements ItemActionListener {

    final LoginAwarePushReceiver owner;

    LoginAwareMainJump(LoginAwarePushReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public void onShareItem(Context context, BaseCSItem baseCSItem, Uri uri, Intent intent) {
        Intent in = new Intent();
        in.setClass(context, MainActivity.class);
        // NEW_TASK is needed because the context may not be an Activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (intent == null) {
            context.startActivity(in);
        } else {
            // The last intent in the array ends up on top, so MainActivity sits beneath the target
            // in the back stack.
            context.startActivities(new Intent[]{in,intent});
        }
    }

    @Override
    public void onShareResult(int i, String s) {
        //DO nothing
    }
}
