package com.tx.txalmanac.utils;

import java.util.Date;

/**
 * Does nothing with the selected date.
 */
class TimeSelectListener implements com.bigkoo.pickerview.d.g {
    final TimePickerHelper owner;

    TimeSelectListener(TimePickerHelper owner) {
        this.owner=owner;
    }

    @Override
    public void a(Date date) {

    }
}
