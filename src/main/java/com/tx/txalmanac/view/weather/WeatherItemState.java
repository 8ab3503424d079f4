/*
 * Mutable holder for one list item's text, state, position and count of consecutive items. Only
 * state has a non-default start value, 1; the label stays null and the numbers stay 0 until their
 * setters run.
 */
package com.tx.txalmanac.view.weather;

/**
 * 列表item的状态
 */

class WeatherItemState {
    // 文本内容
    private String label;
    // 当前状态
    private int state = 1;
    // 当前item的位置
    private int position;
    // 连续的个数
    private int count;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
