package com.tx.txalmanac.fragment;

import android.os.Handler;
import android.os.Message;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.FileUploadQueue;

import java.util.List;

/**
 * Delayed save of a reminder whose attachments were still uploading (what 1: the files in obj, the
 * reminder under "alarmBean"). While uploads run it checks again every second; then it saves.
 */
class RemindHandler extends Handler {
    final RemindCommonFragment fragment;

    RemindHandler(RemindCommonFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        if (FileUploadQueue.getInstance().uploading) {
            Message again = Message.obtain();
            again.copyFrom(msg);
            sendMessageDelayed(again, 1000);
            return;
        }
        List<FileAddBean> files = (List<FileAddBean>) msg.obj;
        AlarmBean bean = (AlarmBean) msg.getData().getSerializable("alarmBean");
        fragment.saveAlarmWithFiles(bean, files);
    }
}
