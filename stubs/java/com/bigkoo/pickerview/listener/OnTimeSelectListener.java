// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.listener.OnTimeSelectListener: told the confirmed date (and the clicked view, or null).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
