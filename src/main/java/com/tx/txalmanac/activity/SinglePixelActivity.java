/*
 * The activity shrinks its own window to a 1×1 pixel area in the top-left corner as soon as it is
 * created. It then registers itself with KeepAliveManager, which keeps the instance so it can
 * close it later.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tx.txalmanac.keeplive.KeepAliveManager;

/**
 * 一像素保活页：熄屏时由 KeepAliveManager 打开，亮屏时由它关闭
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // The registration comes after the window setup, so the manager receives an instance that
        // is already shrunk.
        KeepAliveManager.getInstance().setPixelActivity(this);
    }
}
