// Stand-in for Android-PickerView 3.x com.bigkoo.pickerview.TimePickerView, the older name AlmanacFragment
// uses (with its nested OnTimeSelectListener); it is the 4.x view.TimePickerView under that name.
package com.bigkoo.pickerview;

import com.bigkoo.pickerview.configure.PickerOptions;

public class TimePickerView extends com.bigkoo.pickerview.view.TimePickerView {

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public interface OnTimeSelectListener extends com.bigkoo.pickerview.listener.OnTimeSelectListener {
    }
}
