/*
 * Carries the User whose profile was edited; the reference is fixed by the constructor, as there
 * is no setter.
 */
package com.tx.txalmanac.bean;

/**
 * 当前选中档案被修改的事件
 */
public class EditUserEvent {

    private User user;

    public EditUserEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
