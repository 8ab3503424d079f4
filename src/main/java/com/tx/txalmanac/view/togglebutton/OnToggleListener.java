/*
 * Callback interface through which ToggleButton reports the new on/off state after each click.
 */
package com.tx.txalmanac.view.togglebutton;

/**
 * ToggleButton 被点击切换开关后回调新的状态
 */
public interface OnToggleListener {
    void onToggle(boolean on);
}
