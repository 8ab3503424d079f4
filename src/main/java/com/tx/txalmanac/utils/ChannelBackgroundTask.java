/*
 * Resolves the app's distribution channel and registers it with StatService. doInBackground casts
 * its parameter to Integer and returns loadChannel's string, and onPostExecute casts that result
 * back to String and hands it to applyChannel.
 */
package com.tx.txalmanac.utils;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.ChannelUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.MyApplication;

final class ChannelBackgroundTask implements BackgroundTask {

    @Override
    public Object doInBackground(Object parameter) {
        Integer type = (Integer) parameter;
        return loadChannel(type);
    }

    @Override
    public void onPostExecute(Object result) {
        String channel = (String) result;
        applyChannel(channel);
    }

    /**
     * load channel
     *
     * @return channel
     */
    public String loadChannel(Integer type) {
        return ChannelUtils.getChannel(MyApplication.getAppContext(), String.valueOf(32));
    }

    /**
     * apply channel to business
     *
     * @param channel the channel
     */
    public void applyChannel(String channel) {
        // A null or empty channel is skipped, so setAppChannel never receives one.
        if (!TextUtils.isEmpty(channel)) {
            StatService.setAppChannel(MyApplication.getAppContext(), channel, true);
        }
    }
}
