/*
 * Turns the fragment's switch into its alarmRule: on sets the on-time rule, and off sets the
 * no-reminder value.
 */
package com.tx.txalmanac.fragment;

import com.suke.widget.SwitchButton;

class CheckedChangeListener implements SwitchButton.OnCheckedChangeListener {
    /**
     * Holds the fragment so each toggle can write its package-private alarmRule.
     */
    final AddDaibanFragment fragment;

    CheckedChangeListener(AddDaibanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            fragment.alarmRule = "正点提醒";
        } else {
            fragment.alarmRule = "不提醒";
        }
    }
}
