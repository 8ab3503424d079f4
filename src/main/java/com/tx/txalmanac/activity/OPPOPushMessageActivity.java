/*
 * Invisible relay screen opened from a push message. It shrinks its window to one pixel in the
 * corner, copies each intent extra into a JSON object as a string, passes the JSON to
 * UrlDispatcher.openByMode and finishes. If there are no extras, or building or dispatching the
 * JSON throws, it launches MainActivity in a new task instead.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.tx.txalmanac.utils.UrlDispatcher;

import java.util.Set;

import org.json.JSONObject;

public class OPPOPushMessageActivity extends AppCompatActivity implements IIgnoreAutoTrace {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(51);
        // A 1x1 window at the origin keeps the screen from showing while it forwards the message.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.height = 1;
        layoutParams.width = 1;
        window.setAttributes(layoutParams);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Set<String> keys = bundle.keySet();
            try {
                JSONObject jsonObject = new JSONObject();

                if (keys != null) {
                    for (String name : keys) {
                        // Bundle.getString returns null for extras that are not strings, and
                        // org.json's put with a null value stores nothing, so such extras are left
                        // out of the JSON.
                        jsonObject.put(name, bundle.getString(name));
                    }
                }
                UrlDispatcher.openByMode(this, jsonObject.toString(), false);
                finish();
                return;
            } catch (Exception e) {
                // fall back to opening the main screen
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed because the launch can come from outside any task.
        // RESET_TASK_IF_NEEDED lets an existing app task be brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
        finish();


    }


}
