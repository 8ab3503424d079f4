package com.tx.txalmanac.push2;

import android.content.Context;

import com.tx.txalmanac.bean.PushData;

/**
 * 推送接收接口，对推送进行不同业务区分接收。
 * 通过实现该接口类区分对推送数据不同的处理
 */
public interface PushReceiver {

    /**
     * 处理原始推送数据
     * @param content 原始推送数据
     */
    void handleRawPush(Context context, String content);

    /**
     * 针对已经解析好的PushData，处理消息推送。可以对数据进行过滤
     * @param isSave 数据是否要存储
     */
    void handlePushData(Context context, PushData data, boolean isSave);

}
