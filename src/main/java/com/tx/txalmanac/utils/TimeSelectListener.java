/*
 * Receives selection changes while the wheels scroll; the handler is empty, so changes are
 * ignored.
 */
package com.tx.txalmanac.utils;

import java.util.Date;

class TimeSelectListener implements com.bigkoo.pickerview.listener.OnTimeSelectChangeListener {
    final TimePickerHelper owner;

    TimeSelectListener(TimePickerHelper owner) {
        this.owner=owner;
    }

    @Override
    public void onTimeSelectChanged(Date date) {

    }
}
