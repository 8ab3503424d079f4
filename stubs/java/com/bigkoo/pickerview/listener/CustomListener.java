// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.listener.CustomListener: handed the custom layout given to setLayoutRes, to wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
